package com.zennolor.pavc.viera.service.player;

import android.media.MediaPlayer;

import com.zennolor.pavc.viera.log.Log2;

/**
 * Listener for completion of the player.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    /** Owner field instance */
    final MediaPlayerWrapper owner;
    
    /**
     * Package visible constructor.
     * @param theOwner instance to listen to.
     */
    CompletionListener(MediaPlayerWrapper theOwner) {
        owner = theOwner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log2.error(MediaPlayerWrapper.TAG, "mp.onCompletion: ");
        // 0x00000080 lets start, pause, stop and seekTo act after playback ends. This is also
        // reached after an error that was not handled, because MediaPlayer then calls the
        // completion listener.
        owner.state = 0x00000080;
        if (owner.listener != null) {
            owner.listener.onCompletion();
        }
    }
}
