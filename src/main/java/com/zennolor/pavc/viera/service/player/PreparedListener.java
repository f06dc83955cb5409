/*
 * On the end of preparation, marks the wrapper prepared, tells the PlayerListener, and carries out
 * any start requested while preparing.
 */
package com.zennolor.pavc.viera.service.player;

import android.media.MediaPlayer;

import com.zennolor.pavc.viera.log.Log2;

/**
 * Callback for any preparation of the player.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
    /** Owner object instance. */
    final MediaPlayerWrapper owner;
    
    /**
     * Internal constructor.
     * @param theOwner instance.
     */
    PreparedListener(MediaPlayerWrapper theOwner) {
        owner = theOwner;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        
        Log2.error(MediaPlayerWrapper.TAG, "mp.onPrepared: ");
        // start plays directly from 0x00000008 rather than preparing again.
        owner.state = 0x00000008;
        if (owner.listener != null) {
            owner.listener.onPrepared();
        }
        if (owner.startPending) {
            // The pending start runs on a new thread and takes the wrapper's lock there, so it
            // acts on whatever state it finds then.
            Thread startThread = new Thread(new StartRunnable(this));
            startThread.start();
        }
    }
}
