package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

/**
 * Shows the "getting list" progress when run, so it can be posted after other view updates.
 */
class ShowEmptyRunnable implements Runnable {
	SimpleModeListFragment fragment;
	
	ShowEmptyRunnable(SimpleModeListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		fragment.getVodProgress.setVisibility(View.VISIBLE);
	}
	
}
