package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan completion listener; nothing is done when a scan completes.
 */
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final PlayerFragment fragment;

	/**
	 * Construct with PlayerFragment instance.
	 * 
	 * @param fragment
	 *            PlayerFragment instance
	 */
	MediaScanListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScanCompleted(final String path, final Uri uri) {
	}
}
