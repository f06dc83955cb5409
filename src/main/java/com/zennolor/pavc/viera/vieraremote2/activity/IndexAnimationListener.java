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
		// A negative targetIndex only clears the flag. Otherwise the menu moves to the target kind
		// and selectTab rotates the pages and loads the kinds around it.
		if (targetIndex >= 0) {
			fragment.menuList.setIndex(targetIndex);
			fragment.selectTab(targetIndex, false);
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
