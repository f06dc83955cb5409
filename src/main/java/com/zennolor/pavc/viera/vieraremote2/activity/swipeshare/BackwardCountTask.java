package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Runnable that widens the backward seek step by one second on each run, then seeks again.
 */
class BackwardCountTask implements Runnable {
	final PlayerFragment fragment;

	BackwardCountTask(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The step grows per run until releasing the back button resets it to 1.
		fragment.skipBackSeconds++;
		fragment.seekBackward();
	}
}
