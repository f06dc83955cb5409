/*
 * Media completion listener that hides the fragment's guide video when playback finishes, so the
 * video closes without any user action.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final SimpleModeControllerBoardFragment fragment;
	VideoCompletionListener(SimpleModeControllerBoardFragment fragment) {
		super();
		this.fragment = fragment;
	}

			@Override
					public void onCompletion(MediaPlayer mp) {
						fragment.hideGuideVideo();
					}
	
}
