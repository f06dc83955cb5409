/*
 * Handles clicks on the player controller's buttons by view id, acting on fields of the shared
 * PlayerFragment and calling its player activity. The skip and back cases work with the repeating
 * seek tasks: when a press is pending they cancel the queued task on fragment.handler, reset its
 * step to 1, and compare the positionText and durationText that TimeRangeUpdater stores. Several
 * branches show the remote loading dialog before sending a key to the activity.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.res.Configuration;
import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

/**
 * Click listener for the buttons in controller view.
 */
class ControlClickListener implements View.OnClickListener {
	final PlayerFragment fragment;

	/**
	 * Constructs a listener object.
	 * 
	 * @param fragment
	 *            the player fragment
	 */
	ControlClickListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// click full screen button
			case R.id.button_swipe_share_flick:
				// only toggles when not loading or flicking, in landscape mode
				// and playing on this device
				if (fragment.loading || fragment.flickActive || (fragment.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
						|| fragment.getPlayerActivity().getPlayBackDeviceType() != 0) {
					return;
				}

				// Flipping the flag shows nothing by itself; the two update calls below apply it
				// to the panels and the swipe-share area.
				fragment.fullScreen = !fragment.fullScreen;

				fragment.updatePanelVisibility();
				fragment.updateSwipeShareVisibility();

				break;

		// click stop button; falls through to close the player screen
			case R.id.btn_playback_stop:
				// Only stop sets keep-on-stop before the closing steps it shares with dismiss and
				// done, so setInteracting(false) runs twice on this path.
				fragment.getPlayerActivity().setInteracting(false);
				fragment.getPlayerActivity().setKeepOnStop(true);
			case R.id.btn_dismiss_player_screen:
			case R.id.btn_done_player:
				fragment.getPlayerActivity().setInteracting(false);
				fragment.stopPlayerActivity();
				break;

		// click play button
			case R.id.btn_play:
				// Skip is enabled only when trySkipBackward(1) returns true.
				if (fragment.getPlayerActivity().trySkipBackward(1)) {
					fragment.getPlayerActivity().setSkipEnabled(true);
				}
				break;
		// click pause button
			case R.id.btn_pause:
				// Skip is disabled only when no press is pending and the activity reports seeking.
				if (!fragment.orientationPending && fragment.getPlayerActivity().isSeeking()) {
					fragment.getPlayerActivity().setSkipEnabled(false);
				}
				break;
		// click skip button
			case R.id.btn_skip: {
				// Cancels the pending forward task and resets its step to 1 before deciding how to
				// resume.
				if (fragment.orientationPending) {
					// Cancelling here stops a queued forward seek task from running again, and
					// skipForwardSeconds, which ForwardCountTask increments, goes back to 1 so the
					// next held press starts at step 1.
					fragment.handler.removeCallbacks(fragment.forwardSeekTask);
					fragment.orientationPending = false;
					fragment.skipForwardSeconds = 1;
					fragment.getPlayerActivity().resetTimer();
					// Kinds 1, 2, 8 and 11 stop after the reset, with no key, seek or loading
					// dialog.
					if (fragment.playerKind != 1 && fragment.playerKind != 2 && fragment.playerKind != 8 && fragment.playerKind != 11) {
						if (fragment.getPlayerActivity().getPlayBackDeviceType() == 1) {
							fragment.getPlayerActivity().canLeaveScreen();
						} else {
							// Both texts are parsed to milliseconds; if the position is not below
							// the duration, for example 0:01:30 against 0:01:30, the rewind key is
							// sent instead of the two skips.
							final int position = MediaUtils.parseTimeToMillis(fragment.positionText);
							if (position < MediaUtils.parseTimeToMillis(fragment.durationText)) {
								fragment.getPlayerActivity().trySkipForward(position);
								fragment.getPlayerActivity().trySkipBackward(1);
							} else {
								fragment.getPlayerActivity().setInteracting(false);
								fragment.getPlayerActivity().onRewindKey();
							}
						}
						fragment.showRemoteLoadingDialog(fragment.getPlayerActivity().getCurrentContent());
					}
				} else {
					fragment.showRemoteLoadingDialog(fragment.getPlayerActivity().getCurrentContent());
					fragment.getPlayerActivity().setInteracting(false);
					fragment.getPlayerActivity().onRewindKey();
					// Zeroing both texts means a pending press before new times arrive compares 0
					// with 0 and takes the not-below branch.
					fragment.positionText = "0:00:00";
					fragment.durationText = "0:00:00";
				}
				break;
			}

		// click back button
			case R.id.btn_back: {
				if (fragment.orientationPending) {
					fragment.handler.removeCallbacks(fragment.rewindSeekTask);
					fragment.orientationPending = false;
					fragment.skipBackSeconds = 1;
					fragment.getPlayerActivity().resetTimer();
					// Unlike skip, kinds 1 and 2 go on here, and this path never shows the loading
					// dialog.
					if (fragment.playerKind != 8 && fragment.playerKind != 11) {
						if (fragment.getPlayerActivity().getPlayBackDeviceType() == 1) {
							fragment.getPlayerActivity().canLeaveScreen();
						} else {
							final int position = MediaUtils.parseTimeToMillis(fragment.positionText);
							// When the position is not below the duration, this path sends
							// nothing.
							if (position < MediaUtils.parseTimeToMillis(fragment.durationText)) {
								fragment.getPlayerActivity().trySkipForward(position);
								fragment.getPlayerActivity().trySkipBackward(1);
							}
						}
					}
				} else {
					// Same steps as the skip button's else branch, but sends the fast-forward key.
					fragment.showRemoteLoadingDialog(fragment.getPlayerActivity().getCurrentContent());
					fragment.getPlayerActivity().setInteracting(false);
					fragment.getPlayerActivity().onFastForwardKey();
					fragment.positionText = "0:00:00";
					fragment.durationText = "0:00:00";
				}
				break;
			}

		// tv up channel
			case R.id.btn_ch_up:
				// Like the non-pending skip and back branches, but positionText and durationText
				// are left as they are.
				fragment.showRemoteLoadingDialog(fragment.getPlayerActivity().getCurrentContent());
				fragment.getPlayerActivity().setInteracting(false);
				fragment.getPlayerActivity().onRewindKey();
				break;
		// tv down channel
			case R.id.btn_ch_down:
				fragment.showRemoteLoadingDialog(fragment.getPlayerActivity().getCurrentContent());
				fragment.getPlayerActivity().setInteracting(false);
				fragment.getPlayerActivity().onFastForwardKey();
				break;
		// tv mute
			case R.id.btn_tv_mute_on:
				fragment.getPlayerActivity().sendSkipBackKey();
				break;
		// tv sound
			case R.id.btn_tv_mute_off:
				fragment.getPlayerActivity().sendSkipForwardKey();
				break;
			default:
				break;
		}
	}
}
