package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class ResetOverlayTask implements Runnable {
	final PlayerFragment fragment;

	/**
	 * Construct the class with player's fragment.
	 * 
	 * @param fragment
	 *            PlayerFragment instance
	 */
	ResetOverlayTask(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// No-op while the icon view is absent.
		if (fragment.swipeShareIconView != null) {
			fragment.swipeShareIconView.resetFlick();
		}
	}
}
