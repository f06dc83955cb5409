/*
 * Clears the fragment's adapter when it runs.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class UpdateHeaderRunnable implements Runnable {

	final SwipeShareFragment fragment;

	UpdateHeaderRunnable(SwipeShareFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.clearAdapter();
	}
}
