/*
 * Handler callback for the movie view. A message with what 1 refreshes the subtitle and counts as
 * handled; any other returns false, so the Handler's own handleMessage still runs.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.os.Handler;
import android.os.Message;

class MovieMessageHandler implements Handler.Callback {
	final SwipeShareTipMovieView movieView;

	MovieMessageHandler(SwipeShareTipMovieView movieView) {
		this.movieView = movieView;
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean ret = false;
		switch (msg.what) {
		case 1:
			movieView.updateSubtitle();
			ret = true;
			break;
		}
		return ret;
	}
}
