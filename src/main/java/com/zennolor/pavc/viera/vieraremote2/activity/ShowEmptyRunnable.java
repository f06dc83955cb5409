package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

/**
 * Shows the empty view when run, so it can be posted after other view updates.
 */
class ShowEmptyRunnable implements Runnable {
	SimpleModeListFragment fragment;
	
	ShowEmptyRunnable(SimpleModeListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		fragment.emptyView.setVisibility(View.VISIBLE);
	}
	
}
