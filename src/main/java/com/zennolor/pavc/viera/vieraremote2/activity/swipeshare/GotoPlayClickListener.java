/*
 * Handles taps on the go-to-play button. It resumes the player screen with the TV mute state when
 * a player is still alive, and otherwise hides the button.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.View;

import com.zennolor.pavc.viera.service.player.PlayerClient2;
import com.zennolor.pavc.viera.vieraremote2.R;

class GotoPlayClickListener implements View.OnClickListener {

	final SwipeShareFragment fragment;

	GotoPlayClickListener(SwipeShareFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.gotoPlay) {
			if (PlayerClient2.getInstance().hasAlivePlayer()) {
				PlayerActivity.startPlayerResume(fragment.getActivity(), fragment.activity.isTvMute());
			} else {
				fragment.gotoPlayButton.setVisibility(View.GONE);
			}
		}
	}

}
