package com.zennolor.pavc.viera.service.player;

import android.media.MediaPlayer;

import com.zennolor.pavc.viera.log.Log2;

/**
 * Listener for video size changes regarding the player.
 */
class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    /** Owner field instance. */
    final MediaPlayerWrapper owner;
    
    /**
     * Package visible constructor.
     * @param theOwner object to listen to.
     */
    VideoSizeListener(MediaPlayerWrapper theOwner) {
        owner = theOwner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log2.error(MediaPlayerWrapper.TAG, "mp.onVideoSizeChanged: ");
        // Width and height are passed on unchanged, and the state is not touched. MediaPlayer may
        // report 0 for both while the size is still unknown.
        if (owner.listener != null) {
            owner.listener.onVideoSizeChanged(width, height);
        }
    }
}
