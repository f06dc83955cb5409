/*
 * Hides the fragment's go-to-play button; the player listener posts it through runOnUiThread once
 * playback stops.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.View;

class HideViewRunnable implements Runnable {

	final SwipeSharePlayerListener listener;

	HideViewRunnable(SwipeSharePlayerListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.gotoPlayButton.setVisibility(View.GONE);
	}
}
