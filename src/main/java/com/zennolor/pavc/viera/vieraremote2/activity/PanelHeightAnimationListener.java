/*
 * Drives the reload bar's height from a float animator. Each frame truncates the value to whole
 * pixels (37.8 becomes 37) and requests layout so the new height applies.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;

class PanelHeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	SimpleModeListFragment fragment;
	
	PanelHeightAnimationListener(SimpleModeListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		fragment.reloadBase.getLayoutParams().height = (int) value;
		fragment.reloadBase.requestLayout();
	}
	
}
