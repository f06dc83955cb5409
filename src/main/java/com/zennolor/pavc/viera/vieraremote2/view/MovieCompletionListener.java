/*
 * When the MediaPlayer reports that playback has completed, it calls reset and then release on the
 * owning SwipeShareTipMovieView, the same steps a click takes.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.media.MediaPlayer;

class MovieCompletionListener implements MediaPlayer.OnCompletionListener {
	final SwipeShareTipMovieView movieView;

	MovieCompletionListener(SwipeShareTipMovieView movieView) {
		this.movieView = movieView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		movieView.reset();
		movieView.release();
	}
}
