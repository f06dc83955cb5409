package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;
import android.widget.ImageButton;

import com.zennolor.pavc.viera.vieraremote2.R;

class ContentListSlideshowClickListener implements View.OnClickListener {
	ContentListSlideshowClickListener(ContentListFragment in) {
		fragment = in;
	}
	
	@Override
	public void onClick(View v) {
		ImageButton playButton = (ImageButton)fragment.getActivity().findViewById(R.id.btn_play);
		ImageButton pauseButton = (ImageButton)fragment.getActivity().findViewById(R.id.btn_pause);
		
		switch( v.getId() )
		{
		case R.id.btn_stop:
			fragment.sendStop();
			fragment.setSlideshowState(SlideshowState.SLIDESHOW_OFF);
			fragment.hidePlayPanel(true);
			break;
		case R.id.btn_rew:
			// During a slideshow, rewind goes back one image and keeps the slideshow playing.
			if (fragment.isSlideshowActive()) {
				fragment.selectPreviousItem();
				fragment.setSlideshowState(SlideshowState.SLIDESHOW_PLAYING);
			} else {
				// The first press only arms the seek; a second press while armed seeks.
				if (fragment.seekArmed) {
					// Already armed. Go to previous if this one is done.
					boolean shouldAdvance = (ContentListFragment.toSeconds(fragment.currentPosition) <= 5 ? true : false);
					int seekItem = fragment.currentIndex;
					if (shouldAdvance && fragment.currentIndex > 0) seekItem--;
					fragment.playContentAt(seekItem, "0:00:00");
				}
				fragment.seekArmed = true;
			}
			break;
		case R.id.btn_play:
			if( !fragment.isSlideshowActive() ) {
				fragment.setPlaySpeedCommand("1");
			} else {
				fragment.setSlideshowState(SlideshowState.SLIDESHOW_PLAYING);
			}
			break;
		case R.id.btn_pause:
			// During a slideshow only the mode changes; otherwise the TV is paused.
			if( !fragment.isSlideshowActive() ) {
				fragment.sendPause();
			} else {
				fragment.setSlideshowState(SlideshowState.SLIDESHOW_PAUSE);
			}
			break;
		case R.id.btn_ff:
			// During a slideshow, fast forward goes on one image and keeps the slideshow playing.
			if (fragment.isSlideshowActive()) {
				fragment.selectNextItem();
				fragment.setSlideshowState(SlideshowState.SLIDESHOW_PLAYING);
			} else {
				// Seeks to the next item only if armed and not on the last loaded item: with 10
				// items loaded, index 9 does not seek.
				if (fragment.seekArmed && fragment.currentIndex + 1 < fragment.loadedCount) {
					// Already armed. Go to next.
					int seekItem = fragment.currentIndex + 1;
					fragment.playContentAt(seekItem, "0:00:00");
				}	
				fragment.seekArmed = true;
			}
			break;
		}
	}

	final ContentListFragment fragment;
}
