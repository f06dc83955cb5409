/*
 * When the animation it listens to ends, it sets the tip help's back layout to GONE and, if a
 * listener is registered, calls onHide. Animation start and repeat need no work.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;
import android.view.animation.Animation;

class TipHelpAnimationListener implements Animation.AnimationListener {
	final TipHelpView tipHelpView;

	TipHelpAnimationListener(TipHelpView tipHelpView) {
		this.tipHelpView = tipHelpView;
	}
	
	@Override
	public void onAnimationEnd(final Animation animation) {
		tipHelpView.backLayout.setVisibility(View.GONE);
		if ( tipHelpView.eventListener != null ) {
			tipHelpView.eventListener.onHide();
		}
	}
	
	@Override
	public void onAnimationRepeat(final Animation animation) {
	}
	
	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
