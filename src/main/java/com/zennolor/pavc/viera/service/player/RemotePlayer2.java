/*
 * Plays content as player type 4 through the MediaPlayerWrapper bridge, which
 * AbstractPlayer3.initialize creates only for this class. getInstance finalizes any previous
 * shared instance and returns a new one. setContent resets the load flags and immediately starts
 * loading the item's path into the bridge.
 */
package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.graphics.Point;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.ContentsData;

public class RemotePlayer2 extends AbstractPlayer3 {
	private static final String TAG = RemotePlayer2.class.getSimpleName();
	private RemotePlayer2() {}

	public static Player getInstance() {
		if (instance != null) {
			instance.finalize();
		}
		instance = new RemotePlayer2();
		return instance;
	}

	@Override
	public void initialize(Context context, Point screenSize, int thumbSize ) {
		super.initialize(context, screenSize, thumbSize );
	}

	@Override
	protected int getPlayerType() {
		return 4;
	}

	@Override
	public boolean setContent(ContentsData contentsData) {
		Log2.error(TAG, "setContent: " + contentsData.getPath());
		super.setContent(contentsData);
		return setContentsData(contentsData.getMediaType(), contentsData.getPath());
	}

	@Override
	public void finalize() {
    	if (this.isPlaying()) {
    		stop();
    	}
    	// Playback is stopped first, then the media player is released before the shared teardown.
    	releaseBridge();
		super.finalize();
	}
}
