package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.service.data.SubscribeData;

class SetSubscribeDataTask implements Runnable {
	final PlayerFragment fragment;
	final SubscribeData data;

	/**
	 * Construct the class with player's fragment and subscribe data which
	 * passed to the swipe share icon view
	 * 
	 * @param fragment
	 *            PlayerFragment instance
	 * @param data
	 *            {@link SubscribeData} data object
	 */
	SetSubscribeDataTask(final PlayerFragment fragment, final SubscribeData data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public void run() {
		// The icon view may not exist yet; in that case the data is dropped, not queued.
		if (fragment.swipeShareIconView != null) {
			fragment.swipeShareIconView.setSubscribeData(data);
		}
	}
}
