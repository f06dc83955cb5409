/*
 * Dismisses the fragment's info dialog when run, but only if built with visible set true;
 * otherwise running it does nothing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class ConditionalRunTask implements Runnable {
	final PlayerFragment fragment;
	final boolean visible;

	ConditionalRunTask(final PlayerFragment fragment, final boolean visible) {
		this.fragment = fragment;
		this.visible = visible;
	}

	@Override
	public void run() {
		if (visible) {
			fragment.dismissInfoDialog();
		}
	}
}
