/*
 * Applies each animated integer from a ValueAnimator as the board menu's height via setMenuSize;
 * the animator must produce Integer values or the cast throws.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;

class BoardHeightResizeListener implements ValueAnimator.AnimatorUpdateListener {
  
  final SimpleModeControllerBoardFragment boardFragment;
  
  BoardHeightResizeListener(SimpleModeControllerBoardFragment frag) {
    boardFragment = frag;
  }


  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    boardFragment.setMenuSize("height", (Integer) animation.getAnimatedValue());
  }

}
