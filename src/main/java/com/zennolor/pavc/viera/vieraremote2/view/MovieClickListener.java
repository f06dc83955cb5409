/*
 * Any click on the attached view calls reset and then release on the owning
 * SwipeShareTipMovieView.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;

class MovieClickListener implements View.OnClickListener {
	final SwipeShareTipMovieView movieView;

	MovieClickListener(SwipeShareTipMovieView movieView) {
		this.movieView = movieView;
	}

	@Override
	public void onClick(View v) {
		movieView.reset();
		movieView.release();
	}
}
