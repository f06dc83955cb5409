/*
 * Passes each animated float to positionPanels, the same call the drag makes with the finger
 * offset, so the panels move on from where the drag left them.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;

class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	SimpleModeListFragment fragment;
	
	ScrollAnimationListener(SimpleModeListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		fragment.positionPanels(value);
	}
	
}
