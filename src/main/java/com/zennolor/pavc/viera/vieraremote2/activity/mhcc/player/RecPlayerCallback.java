package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import com.zennolor.pavc.viera.log.Log2;

class RecPlayerCallback extends PrepareListener {

	final MhccMediaPlayerRecFragment recFragment;

	RecPlayerCallback(MhccMediaPlayerRecFragment fragment) {
		super(fragment);
		recFragment = fragment;
	}

	@Override
	public void onStart() {
		Log2.trace(MhccMediaPlayerRecFragment.TAG3, "onPreStart");
		super.onStart();
		// Playback (re)starts: the elapsed time and seek bar follow it again, each second, until a
		// pause or release stops the updates.
		recFragment.updateProgress();
	}

	@Override
	public void onPrepared() {
		Log2.trace(MhccMediaPlayerRecFragment.TAG3, "onPrepared");
		super.onPrepared();

		// Duration is in seconds but the seek bar counts milliseconds. With no content params, the
		// previous max and time text are kept.
		if (recFragment.contentParams != null) {
			int duration = recFragment.contentParams.getDuration();
			recFragment.seekBar.setMax(MhccMediaPlayerFragment.secondsToMillis(duration));
			recFragment.playTimeText.setText(MhccMediaPlayerFragment.formatSeconds(duration));
		}
	}

	@Override
	public void onStop() {
		Log2.trace(MhccMediaPlayerRecFragment.TAG3, "onPostStop");
		super.onStop();
		recFragment.dismissLoadingDialog();
	}
}
