/*
 * Reacts to flick-panel gestures by touch mode and by whether the fragment's content is local,
 * then forwards every action and mode to the fragment's onFlickEvent.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;
import com.zennolor.pavc.viera.vieraremote2.view.FlickListener;
import com.zennolor.pavc.viera.vieraremote2.view.TouchMode;

class FlickEventListener implements FlickListener {
	final PlayerFragment fragment;
	
	FlickEventListener(PlayerFragment f) {
		fragment = f;
	}
	
	@Override
	public void onFlick(FlickAction action, TouchMode mode) {
		if (mode == TouchMode.SINGLE) {
			// Single touch only reconfigures the panel for an upward flick or drop on local
			// content: the first, second and fourth flags go off and the third follows isUpDms.
			if ((fragment.contentsData.isLocalContent()) && ((action == FlickAction.FLICK_UP) || (action == FlickAction.DROP_UP))) {
				fragment.flickPanelView.setEnabledFlags(false, false, fragment.getPlayerActivity().getVieraInformation().isUpDms(), false);
			}
		} else if (mode == TouchMode.MULTI) {
			if (fragment.contentsData.isLocalContent()) {
				if ((action == FlickAction.FLICK_UP) || (action == FlickAction.DROP_UP)) {
					// Either dialog opens only while the activity reports it is operable;
					// otherwise the gesture is just forwarded.
					if (fragment.getPlayerActivity().isOperable()) {
						fragment.showUploadDialog();
					}
				}
			} else {
				if ((action == FlickAction.FLICK_DOWN) || (action == FlickAction.DROP_DOWN)) {
					if (fragment.getPlayerActivity().isOperable()) {
						fragment.showDownloadDialog(fragment.contentsData);
					}
				}
			}
		}
		
		fragment.onFlickEvent(action, mode);
	}
}
