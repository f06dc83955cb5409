/*
 * Rebuilds the fragment's adapter from its contents list with the list-item layout, then updates
 * the empty message and the error display.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.R;

class RefreshListRunnable implements Runnable {

	final SwipeShareFragment fragment;

	RefreshListRunnable(SwipeShareFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Holding the list's lock keeps other code that locks the same list from changing it while
		// the adapter is rebuilt.
		synchronized (fragment.contentsList) {

			fragment.setupAdapter(fragment.contentsList, R.layout.swipe_share_list_item);
			fragment.showEmptyMessage();
			fragment.showError();
		}
	}
}
