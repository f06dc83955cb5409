/*
 * Player callback for the swipe-share screen that acts only when playback stops. All other
 * callbacks return false and do nothing. When a stop is reported, it unregisters itself, finishes
 * the player service, and hides the go-to-play button on the UI thread, then returns true.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.player.PlayerClient2;
import com.zennolor.pavc.viera.service.player.PlayerListener2;

import java.util.List;

class SwipeSharePlayerListener implements PlayerListener2 {

	final SwipeShareFragment fragment;

	SwipeSharePlayerListener(SwipeShareFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onBindStateChanged(boolean bound) {
		return false;
	}

	@Override
	public boolean onContentChanged(int page) {
		return false;
	}

	@Override
	public boolean onStopped(boolean stopped) {
		// A false flag means nothing stopped, so the event is left unhandled.
		if (!stopped) {
			return false;
		}

		PlayerClient2 client = PlayerClient2.getInstance();
		// The listener is removed before the service is finished, so it stops receiving player
		// events.
		client.removeListener(this);
		client.finishService();

		// runOnUiThread runs the hide at once when already on the UI thread and queues it there
		// otherwise; getActivity() is null if the fragment is detached.
		fragment.getActivity().runOnUiThread(new HideViewRunnable(this));

		return true;

	}

	@Override
	public boolean onGetVolume(int level, int audioId) {
		return false;
	}

	@Override
	public boolean onError(int errorCode) {
		return false;
	}

	@Override
	public boolean onPlayingStateChanged(boolean playing) {
		return false;
	}

	@Override
	public boolean onGetContentsList(List contents) {
		return false;
	}

	@Override
	public boolean onPlayerInfo(String event, String info) {
		return false;
	}

	@Override
	public boolean onContentInfo(String devicedId, int type, ContentsData contentsData) {
		return false;
	}

	@Override
	public boolean onShowImage(String devicedId) {
		return false;
	}

	@Override
	public boolean onLiveViewIdChanged(int direction, ContentsData content) {
		return false;
	}

	@Override
	public boolean onPlayerStatus(int playbackMode, int status) {
		return false;
	}

	@Override
	public boolean onCompletion(int page) {
		return false;
	}

}
