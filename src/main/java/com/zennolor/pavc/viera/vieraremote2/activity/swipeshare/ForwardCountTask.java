package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Runnable that widens the forward seek step by one second on each run, then seeks again.
 */
class ForwardCountTask implements Runnable {
	final PlayerFragment fragment;

	ForwardCountTask(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The step grows 1, 2, 3… per run until releasing the skip button resets it to 1.
		fragment.skipForwardSeconds++;
		fragment.seekForward();
	}
}
