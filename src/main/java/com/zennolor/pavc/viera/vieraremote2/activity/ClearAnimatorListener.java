/*
 * Animator listener that clears the fragment's menuAlphaAnimator reference when the animation
 * ends; start, repeat and cancel do nothing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.Animator;

class ClearAnimatorListener implements Animator.AnimatorListener {
	final SimpleModeControllerBoardFragment fragment;
	ClearAnimatorListener(SimpleModeControllerBoardFragment fragment) {
		super();
		this.fragment = fragment;
	}

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// A null value here marks that the fragment no longer holds a menu alpha
				// animation.
				fragment.menuAlphaAnimator = null;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
	
}
