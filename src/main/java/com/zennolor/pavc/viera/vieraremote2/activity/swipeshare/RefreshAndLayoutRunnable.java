/*
 * Refreshes the fragment's error display first, then its empty-list message.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class RefreshAndLayoutRunnable implements Runnable {

	final SwipeShareFragment fragment;

	RefreshAndLayoutRunnable(SwipeShareFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showError();
		fragment.showEmptyMessage();
	}
}
