package com.zennolor.pavc.viera.vieraremote2.activity;

class PollingTask implements Runnable {
	final ContentListFragment fragment;

	PollingTask(ContentListFragment contentlistfragment) {
		fragment = contentlistfragment;
	}

	/**
	 * Runs one poll tick of the fragment (playback position or slideshow step). pollTick queues
	 * the next tick itself, so polling stops only if that message is removed.
	 */
	public void run() {
		fragment.pollTick();
	}
}
