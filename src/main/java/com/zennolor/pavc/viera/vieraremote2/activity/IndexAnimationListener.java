package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.Animator;

/**
 * Follows the paging animation. fragment.animating blocks touch input while it runs.
 */
class IndexAnimationListener implements Animator.AnimatorListener {
	SimpleModeListFragment fragment;
	int targetIndex;
	int pendingIndex;
	boolean animateFlag;
	
	IndexAnimationListener(SimpleModeListFragment fragment, int targetIndex, int pendingIndex, boolean animateFlag) {
		this.fragment = fragment;
		this.targetIndex = targetIndex;
		this.pendingIndex = pendingIndex;
		this.animateFlag = animateFlag;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		fragment.animating = false;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.animating = false;
		// A negative targetIndex only clears the flag. After a tap, pendingIndex is selected
		// without loading a list. After a drag, the target kind's list is loaded.
		if (targetIndex >= 0) {
			if (fragment.tapped) {
				fragment.kindSelector.setIndex(pendingIndex);
				fragment.onIndexChanged(fragment.kindSelector.getPageAt(pendingIndex));
			}
			else {
				fragment.kindSelector.setIndex(targetIndex);
				fragment.loadKindList(targetIndex, animateFlag);
				fragment.onIndexChanged(fragment.kindSelector.getPageAt(targetIndex));
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		fragment.animating = true;
	}
	
}
