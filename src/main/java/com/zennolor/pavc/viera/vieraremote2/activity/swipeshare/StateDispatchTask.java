/*
 * Opens the player screen that matches fragment.playerKind, passing the stored thumbnailUri and
 * contentsData. When the playback device type is 1, full-screen mode is first turned off and the
 * header shown, so the chosen player opens with its header visible.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.View;

class StateDispatchTask implements Runnable {
	final PlayerFragment fragment;

	StateDispatchTask(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getPlayerActivity().getPlayBackDeviceType() == 1) {
			fragment.fullScreen = false;
			fragment.headerLayout.setVisibility(View.VISIBLE);
		}
		// Tuner kinds 7 and 10 get no thumbnail; 0, negative values and values above 11 fall to
		// default and show nothing.
		switch (fragment.playerKind) {
		case 1:
		case 2:
			fragment.showImagePlayer(fragment.thumbnailUri, fragment.contentsData);
			break;
		case 5:
		case 6:
		case 8:
		case 9:
		case 11:
			fragment.showVideoPlayer(fragment.thumbnailUri, fragment.contentsData);
			break;
		case 3:
		case 4:
			fragment.showAudioPlayer(fragment.thumbnailUri, fragment.contentsData);
			break;
		case 7:
		case 10:
			fragment.showTunerPlayer(fragment.contentsData);
			break;
		default:
			// Do nothing
			break;
		}
	}
}
