/*
 * Sets the board menu's width to each animated Integer from a ValueAnimator via setMenuSize; the
 * animator must yield Integer values for the cast to succeed.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;

class BoardWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  
  final SimpleModeControllerBoardFragment boardFragment;
  
  BoardWidthUpdateListener(SimpleModeControllerBoardFragment frag) {
    boardFragment = frag;
  }


  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    boardFragment.setMenuSize("width", (Integer) animation.getAnimatedValue());
  }

}
