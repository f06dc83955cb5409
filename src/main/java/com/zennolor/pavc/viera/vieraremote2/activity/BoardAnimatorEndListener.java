/*
 * Closes the board menu when an Animator finishes by calling dismissMenu from onAnimationEnd.
 * Cancel, repeat and start do nothing, though a cancelled Animator still reaches onAnimationEnd
 * and so also dismisses.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.Animator;

 class BoardAnimatorEndListener implements Animator.AnimatorListener {
  
  final SimpleModeControllerBoardFragment boardFragment;

   BoardAnimatorEndListener(SimpleModeControllerBoardFragment frag) {
    boardFragment = frag;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    boardFragment.dismissMenu();
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }
 }
