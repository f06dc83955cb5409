/*
 * Posted when the connection callback reports no connection. It leaves the player view by content
 * source and then shows the connection-failed dialog. Unlike the error-4 path, it does not hide
 * the loading indicator.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class ConnectionFailedRunnable implements Runnable {

	final PlayerEventListener listener;

	ConnectionFailedRunnable(PlayerEventListener target) {

		listener = target;
	}

	@Override
	public void run() {

		switch (listener.activity.playerFragment.getSourceType()) {
		case LOCAL_AUDIO:
		case LOCAL_IMAGE:
		case LOCAL_VIDEO:
			// Local content playing on this device keeps its fragment open here; only TV playback
			// is closed.
			if (listener.activity.playerFragment.getPlaybackDeviceType() == ShareDestination.TV) {
				listener.activity.finishFragment();
			}
			break;

		case REMOTE_AUDIO:
		case REMOTE_IMAGE:
		case REMOTE_VIDEO:
		case REMOTE_REC:
			listener.activity.fragmentPreviousTv();
			break;

		default:
			break;
		}
		ErrorDialog connectionFailed = new ErrorDialog(listener.activity);

		connectionFailed.setMessage(listener.activity.getResources().getString(R.string.dialog_connection_failed));
		connectionFailed.show(ErrorDialog.DEFAULT_MODE, ErrorDialog.DEFAULT_OPTION);
	}
}
