package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class SetProgressTask implements Runnable {
	final PlayerFragment fragment;
	final int progress;

	/**
	 * Construct the class with player's fragment and progress value to be set.
	 * 
	 * @param fragment
	 *            PlayerFragment instance
	 * @param progress
	 *            progress value which can be set as a progress of the bar
	 */
	SetProgressTask(final PlayerFragment fragment, final int progress) {
		this.fragment = fragment;
		this.progress = progress;
	}

	@Override
	public void run() {
		// ProgressBar clamps values outside 0..max, so an out-of-range volume never overflows the
		// bar.
		fragment.volumeSeekBar.setProgress(progress);
	}
}
