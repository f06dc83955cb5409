/*
 * Pushes each frame's animated value into the board menu height through setMenuSize; it needs an
 * int-valued ValueAnimator, since a Float value fails the cast.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;

class BoardHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  
  final SimpleModeControllerBoardFragment boardFragment;
  
  BoardHeightUpdateListener(SimpleModeControllerBoardFragment frag) {
    boardFragment = frag;
  }


  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    boardFragment.setMenuSize("height", (Integer) animation.getAnimatedValue());
  }

}
