/*
 * Tracks whether a view animation is running by setting the board fragment's inAnimation flag true
 * on start and false on end; repeats leave the flag unchanged.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.animation.Animation;

class BoardAnimationFlagListener implements Animation.AnimationListener {
  
  final SimpleModeControllerBoardFragment boardFragment;
  
  BoardAnimationFlagListener(SimpleModeControllerBoardFragment frag) {
    boardFragment = frag;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    boardFragment.inAnimation = false;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
    boardFragment.inAnimation = true;
  }
}
