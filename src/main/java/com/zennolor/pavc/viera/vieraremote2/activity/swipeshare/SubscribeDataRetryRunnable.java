/*
 * Passes subscribe data to the swipe-share icon view on the UI thread. The listener posts it for
 * any data that is not HBB_TV NRC data.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.service.data.SubscribeData;

class SubscribeDataRetryRunnable implements Runnable {

	final PlayerEventListener listener;
	final SubscribeData data;

	SubscribeDataRetryRunnable(PlayerEventListener listener, SubscribeData data) {

		this.listener = listener;
		this.data = data;
	}

	@Override
	public void run() {
		
		listener.activity.swipeShareIconView.setSubscribeData(data);
	}
}
