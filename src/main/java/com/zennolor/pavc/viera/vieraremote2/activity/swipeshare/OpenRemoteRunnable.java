/*
 * Switches the hosting activity to its TV source; the cast throws ClassCastException if the
 * fragment's activity is not a VieraRemoteActivity.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

class OpenRemoteRunnable implements Runnable {

	final SwipeShareFragment fragment;

	OpenRemoteRunnable(SwipeShareFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		VieraRemoteActivity activity = (VieraRemoteActivity) fragment.getActivity();
		activity.switchToTvSource();
	}
}
