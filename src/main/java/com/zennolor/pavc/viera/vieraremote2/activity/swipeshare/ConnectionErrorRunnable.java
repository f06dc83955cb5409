/*
 * Runs on the UI thread after the service reports error result 4. It first leaves the player view
 * according to the content's source, then hides the remote-contents loading indicator. Last, it
 * shows a connection-failed error dialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class ConnectionErrorRunnable implements Runnable {

	final PlayerEventListener listener;

	ConnectionErrorRunnable(PlayerEventListener target) {

		listener = target;
	}

	@Override
	public void run() {

		switch (listener.activity.playerFragment.getSourceType()) {
		case LOCAL_AUDIO:
		case LOCAL_IMAGE:
		case LOCAL_VIDEO:
			// Local content playing on the TV closes the fragment; local content playing on this
			// device returns to the previous TV view instead.
			if (listener.activity.playerFragment.getPlaybackDeviceType() == ShareDestination.TV) {
				listener.activity.finishFragment();
			} else {
				listener.activity.fragmentPreviousTv();
			}
			break;

		case REMOTE_AUDIO:
		case REMOTE_IMAGE:
		case REMOTE_VIDEO:
		case REMOTE_REC:
			listener.activity.fragmentPreviousTv();
			break;

		// Any other source type keeps the current view but still hides the loading indicator and
		// gets the dialog below.
		default:
			break;
		}
		listener.activity.hideRemoteContentsLoading();
		ErrorDialog connectionFailed = new ErrorDialog(listener.activity);

		connectionFailed.setMessage(listener.activity.getResources().getString(R.string.dialog_connection_failed));
		connectionFailed.show(ErrorDialog.DEFAULT_MODE, ErrorDialog.DEFAULT_OPTION);
	}
}
