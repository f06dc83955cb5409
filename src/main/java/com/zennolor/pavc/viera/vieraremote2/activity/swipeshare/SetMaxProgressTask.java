package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class SetMaxProgressTask implements Runnable {
	final PlayerFragment fragment;
	final int max;

	/**
	 * Construct the class with player's fragment and max value to be set.
	 * 
	 * @param fragment
	 *            PlayerFragment instance
	 * @param max
	 *            maximum value of the bar
	 */
	SetMaxProgressTask(final PlayerFragment fragment, final int max) {
		this.fragment = fragment;
		this.max = max;
	}

	@Override
	public void run() {
		// Sets the upper bound of the volume bar. A lower max also clamps a current progress above
		// it.
		fragment.volumeSeekBar.setMax(max);
	}
}
