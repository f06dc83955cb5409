package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Applies the pause flag from a state change: true for RUNNING, false otherwise.
 */
class ApplyFlagRunnable implements Runnable {

	final PlayerEventListener listener;
	final boolean flag;

	ApplyFlagRunnable(PlayerEventListener target, boolean flag) {

		listener = target;
		this.flag = flag;
	}

	@Override
	public void run() {

		listener.activity.setFragmentPaused(flag);
	}
}
