/*
 * Closes the fragment's info dialog each time it runs; it does nothing else.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class UpdateViewTask implements Runnable {

	final PlayerFragment fragment;

	UpdateViewTask(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.dismissInfoDialog();
	}
}
