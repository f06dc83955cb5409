/*
 * Prepared listener that starts playback of the fragment's guideVideo as soon as the media player
 * reports that it is prepared.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final SimpleModeControllerBoardFragment fragment;
	VideoPreparedListener(SimpleModeControllerBoardFragment fragment) {
		super();
		this.fragment = fragment;
	}

			@Override
			public void onPrepared(MediaPlayer mp) {
				fragment.guideVideo.start();
			}
	
}
