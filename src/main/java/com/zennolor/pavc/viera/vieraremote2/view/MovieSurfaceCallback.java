/*
 * Ties the player to the surface's lifetime. Once the surface exists, a MediaPlayer is created for
 * playingMovieId, given the view's completion, prepared and info listeners and this surface,
 * started, moved to currentPosition, and the subtitle is refreshed. Surface changes and
 * destruction are ignored.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

class MovieSurfaceCallback implements SurfaceHolder.Callback {
	final SwipeShareTipMovieView movieView;

	MovieSurfaceCallback(SwipeShareTipMovieView movieView) {
		this.movieView = movieView;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		movieView.mediaPlayer = MediaPlayer
				.create(movieView.activity, movieView.playingMovieId);
		movieView.mediaPlayer
				.setOnCompletionListener(movieView.completionListener);
		movieView.mediaPlayer.setOnPreparedListener(movieView.preparedListener);
		movieView.mediaPlayer.setOnInfoListener(movieView.infoListener);
		movieView.mediaPlayer.setDisplay(holder);
		movieView.mediaPlayer.start();
		movieView.mediaPlayer.seekTo(movieView.currentPosition);
		movieView.updateSubtitle();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
