/*
 * Restores the reload area once its animation stops. The separator line reappears, the reload bar
 * and its spinner are hidden, and the guide text returns to its pull prompt. Cancel and end apply
 * the same reset, so a cancelled animation leaves the same state as a finished one.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.Animator;
import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;

class PanelResetAnimationListener implements Animator.AnimatorListener {
	SimpleModeListFragment fragment;
	
	PanelResetAnimationListener(SimpleModeListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		fragment.contentsListLine.setVisibility(View.VISIBLE);
		fragment.reloadBase.setVisibility(View.GONE);
		fragment.reloadProgress.setVisibility(View.GONE);
		fragment.reloadText.setText(R.string.simple_mode_vod_list_reload_guid_pre);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.contentsListLine.setVisibility(View.VISIBLE);
		fragment.reloadBase.setVisibility(View.GONE);
		fragment.reloadProgress.setVisibility(View.GONE);
		fragment.reloadText.setText(R.string.simple_mode_vod_list_reload_guid_pre);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
	
}
