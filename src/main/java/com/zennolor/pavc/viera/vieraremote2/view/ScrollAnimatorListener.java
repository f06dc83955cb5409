/*
 * Animation listener that acts only on end, committing the list's final scrollX through
 * setScrollTo and clearing the animating flag that makes the touch listener ignore touches.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.animation.Animator;

class ScrollAnimatorListener implements Animator.AnimatorListener {
	
	final HorizontalListView listView;
	
	ScrollAnimatorListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// do nothing
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		listView.setScrollTo(listView.scrollX);
		listView.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		// do nothing
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// do nothing
	}
}
