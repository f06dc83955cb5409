package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

/**
 * A callback that forwards the action to {@link MediaPlayerActivity}.
 * 
 */
class MediaPlayerCallback implements ActionCallback {

	final MediaPlayerActivity activity;

	MediaPlayerCallback(final MediaPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		// Every action is routed to the device search screen.
		activity.resetPinAndSearchDevices();
	}

}
