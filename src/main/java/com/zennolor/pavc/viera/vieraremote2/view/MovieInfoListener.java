/*
 * An info callback that takes no action and returns false for every what and extra, so no info
 * event is marked as handled.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.media.MediaPlayer;

class MovieInfoListener implements MediaPlayer.OnInfoListener {
	final SwipeShareTipMovieView movieView;

	MovieInfoListener(SwipeShareTipMovieView movieView) {
		this.movieView = movieView;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}
}
