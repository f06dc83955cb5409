/*
 * Each frame sets the popup's height to the animated Float, truncated to an int, and requests
 * layout so the new height takes effect.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;

class DetailHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
	final SimpleModeDetailFragment fragment;

	DetailHeightUpdater(SimpleModeDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		// Animation for popup
		// change popup height to animate the popup
		fragment.popupView.getLayoutParams().height = (int) value;
		fragment.popupView.requestLayout();
	}
}
