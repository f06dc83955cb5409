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
			fragment.stopPlayback();
			fragment.setPlaybackMode(PlaybackMode.SLIDESHOW_OFF);
			fragment.setListMode(true);	
			fragment.setAutoAdvance(false);
			break;
		case R.id.btn_rew:
			// During active playback, rewind resumes from the start instead of seeking.
			if (fragment.isPlaybackActive()) {
				fragment.resumePlaybackAtStart();
				fragment.setPlaybackMode(PlaybackMode.SLIDESHOW_PLAYING);
			} else {
				// The first press only arms the seek; a second press while armed seeks.
				if (fragment.seekArmed) {
					// Already armed. Go to previous if this one is done.
					boolean shouldAdvance = (fragment.getElapsedSeconds(fragment.currentContents) <= 5 ? true : false);
					int seekItem = fragment.currentIndex;
					if (shouldAdvance && fragment.currentIndex > 0) seekItem--;
					fragment.seekToContent(seekItem, "0:00:00");
				}
				fragment.seekArmed = true;
			}
			break;
		case R.id.btn_play:
			if( !fragment.isPlaybackActive() ) {
				fragment.sendPlayCommand("1");
			} else {
				fragment.resumePlayback();
				fragment.setPlaybackMode(PlaybackMode.SLIDESHOW_PLAYING);
			}
			break;
		case R.id.btn_pause:
			// Pressing while already paused only resets the mode.
			if( !fragment.isPaused() ) {
				fragment.pausePlayback();
			} else {
				fragment.setPlaybackMode(PlaybackMode.SLIDESHOW_PAUSE);
			}
			break;
		case R.id.btn_ff:
			if (fragment.isPlaybackActive()) {
				fragment.resumePlayback();
				fragment.setPlaybackMode(PlaybackMode.SLIDESHOW_PLAYING);
			} else {
				// Seeks to the next item only if armed and not on the last item: with itemCount
				// 10, index 9 does not seek.
				if (fragment.seekArmed && fragment.currentIndex + 1 < fragment.itemCount) {
					// Already armed. Go to next.
					int seekItem = fragment.currentIndex + 1;
					fragment.seekToContent(seekItem, "0:00:00");
				}	
				fragment.seekArmed = true;
			}
			break;
		}
	}

	final ContentListFragment fragment;
}
