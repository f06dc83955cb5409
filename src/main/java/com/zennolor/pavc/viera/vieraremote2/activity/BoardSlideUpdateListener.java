/*
 * Slides the menu base horizontally by setting its x to each animated float minus the menu width.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;

class BoardSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  
  final SimpleModeControllerBoardFragment boardFragment;

  BoardSlideUpdateListener(SimpleModeControllerBoardFragment frag) {
    boardFragment = frag;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // For example, with width 300, value 300 gives x 0 and value 0 gives x -300.
    final float newX = (Float) animation.getAnimatedValue() - boardFragment.menuBase.getWidth();
    boardFragment.menuBase.setX(newX);
  }
}
