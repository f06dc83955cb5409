/*
 * Animator update listener that applies each animated value as the fragment's menu width through
 * setMenuSize with the key "width". The animator must produce Integer values, or the cast throws
 * ClassCastException.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;

class WidthAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener{
	final SimpleModeControllerBoardFragment fragment;
	WidthAnimatorUpdateListener(SimpleModeControllerBoardFragment fragment) {
		super();
		this.fragment = fragment;
	}

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				fragment.setMenuSize("width", (Integer) animation.getAnimatedValue());
			}
	
}
