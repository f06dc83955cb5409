/*
 * Its only work is to refresh the fragment's error display.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class ReloadRunnable implements Runnable {

	final SwipeShareFragment fragment;

	ReloadRunnable(SwipeShareFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showError();
	}
}
