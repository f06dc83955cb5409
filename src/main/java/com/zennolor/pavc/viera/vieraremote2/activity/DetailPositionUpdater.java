/*
 * Each frame sets movingLayout's Y to the animated value minus the popup's vertical offset within
 * the fragment's view. For example, a popup 200px below the fragment's top and a value of 250 give
 * Y 50.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;

class DetailPositionUpdater implements ValueAnimator.AnimatorUpdateListener {
	final SimpleModeDetailFragment fragment;

	DetailPositionUpdater(SimpleModeDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int[] listLocation = new int[2];
		int[] fragmentLocation = new int[2];
		float value = (Float) animation.getAnimatedValue();
		// move the layout relative to the popup position
		fragment.popupView.getLocationInWindow(listLocation);
		fragment.getView().getLocationInWindow(fragmentLocation);
		float listrealLocation = listLocation[1] - fragmentLocation[1];
		fragment.movingLayout.setY(value - listrealLocation);
	}
}
