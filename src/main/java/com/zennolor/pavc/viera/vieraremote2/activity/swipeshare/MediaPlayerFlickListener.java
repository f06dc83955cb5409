/*
 * Turns flick gestures in the media player into transfers between phone and TV. With one finger,
 * an upward flick on local media only sets the flick panel's enabled flags, using isUpDms from the
 * information data. With two fingers, an upward flick on local media prepares and starts an
 * upload. A downward two-finger flick on remote media clears the current item, then prepares and
 * starts a download. Every gesture, handled or not, is then passed on to the player fragment.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;
import com.zennolor.pavc.viera.vieraremote2.view.FlickListener;
import com.zennolor.pavc.viera.vieraremote2.view.TouchMode;

class MediaPlayerFlickListener implements FlickListener {

	final MediaPlayerActivity activity;

	MediaPlayerFlickListener(MediaPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFlick(FlickAction action, TouchMode mode) {
		if (mode == TouchMode.SINGLE) {
			switch (activity.playerFragment.getSourceType()) {
			case LOCAL_IMAGE:
			case LOCAL_AUDIO:
			case LOCAL_VIDEO:
				if (action == FlickAction.FLICK_UP || action == FlickAction.DROP_UP) {
					boolean isUp = activity.serviceController.getInformationData().isUpDms();
					activity.flickPanelView.setEnabledFlags(false, false, isUp, false);
				}
				break;
			default:
				break;
			}
		} else if (mode == TouchMode.MULTI) {
			switch (activity.playerFragment.getSourceType()) {
			case LOCAL_IMAGE:
			case LOCAL_AUDIO:
			case LOCAL_VIDEO:
				if (action == FlickAction.FLICK_UP || action == FlickAction.DROP_UP) {
					activity.playerFragment.prepareUpload();
					activity.uploadCurrentContent();
				}
				break;
			case REMOTE_IMAGE:
			case REMOTE_AUDIO:
			case REMOTE_VIDEO:
				if (action == FlickAction.FLICK_DOWN || action == FlickAction.DROP_DOWN) {
					activity.playerFragment.clearCurrent();
					activity.playerFragment.prepareDownload();
					activity.downloadCurrentContent();
				}
				break;
			default:
				break;
			}
		}

		activity.playerFragment.onFlickAction(action, mode);
	}
}
