package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class SetInfoTextTask implements Runnable {
	final PlayerFragment fragment;
	final String text;

	/**
	 * Construct the class with player's fragment and text string which passed
	 * to the swipe share icon view
	 * 
	 * @param fragment
	 *            PlayerFragment instance
	 * @param text
	 *            String to be set to information balloon
	 */
	SetInfoTextTask(final PlayerFragment fragment, final String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void run() {
		// Text sent while the icon view is absent is discarded.
		if (fragment.swipeShareIconView != null) {
			fragment.swipeShareIconView.setInfoBalloonText(text);
		}
	}
}
