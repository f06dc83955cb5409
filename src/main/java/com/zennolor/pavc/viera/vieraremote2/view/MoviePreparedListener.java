/*
 * Once the player is prepared, it resizes the movie surface to fit the video. If the video reports
 * zero width, it falls back to the HVGA clip.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.res.Resources;
import android.media.MediaPlayer;

import com.zennolor.pavc.viera.vieraremote2.R;

class MoviePreparedListener implements MediaPlayer.OnPreparedListener {
	final SwipeShareTipMovieView movieView;

	MoviePreparedListener(SwipeShareTipMovieView movieView) {
		this.movieView = movieView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (movieView.surfaceView != null) {
			int videoWidth = mp.getVideoWidth();
			int videoHeight = mp.getVideoHeight();
			int boxWidth = movieView.surfaceView.getWidth();
			int boxHeight = movieView.surfaceView.getHeight();
			Resources r = movieView.getResources();

			// A zero width means the player has no video size. The HVGA clip is tried once; if
			// that clip is the one that failed, the view is reset, so the retry cannot loop.
			if (videoWidth == 0) {
				// The id is captured before release so the failed clip can be compared afterwards.
				int oldId = movieView.playingMovieId;
				movieView.release();
				if (oldId != R.raw.swipe_and_share_hvga) {
					movieView.startPlayback(R.raw.swipe_and_share_hvga);
				} else {
					movieView.reset();
				}
			} else {
				// In portrait, a video wider than the box is scaled to the box width and keeps its
				// aspect; e.g. 640x360 in a 320-wide box gives height 180.
				if (movieView.isPortrait && videoWidth > boxWidth) {
					boxHeight = (int)((float)videoHeight / videoWidth * boxWidth);
				}
				else if (!movieView.isPortrait) {
					// Landscape reserves three subtitle heights; e.g. a 600 box with 40 px lines
					// leaves 480, so 720x540 becomes 640x480.
					int vSpace = r.getDimensionPixelSize(
							r.getIdentifier("layout_tip_movie_subtitle_size",
									"dimen", movieView.activity.getPackageName())) * 3;
					vSpace = boxHeight - vSpace;
					if (videoHeight > vSpace) {
						boxWidth = (int) (vSpace / ((float) videoHeight / (float) videoWidth));
						boxHeight = vSpace;
					} else {
						boxWidth = videoWidth;
						boxHeight = videoHeight;
					}
				} else {
					boxWidth = videoWidth;
					boxHeight = videoHeight;
				}
				movieView.surfaceView.getLayoutParams().width = boxWidth;
				movieView.surfaceView.getLayoutParams().height = boxHeight;
				movieView.videoPlayArea.requestLayout();
			}
		}
	}
}
