/*
 * Hands each MediaPlayer info event to the owner's current PlayerListener and returns its answer,
 * leaving the wrapper state unchanged.
 */
package com.zennolor.pavc.viera.service.player;

import android.media.MediaPlayer;

import com.zennolor.pavc.viera.log.Log2;

class InfoListener implements MediaPlayer.OnInfoListener {
    /** Owner field instance */
    final MediaPlayerWrapper owner;

    /**
     * Package visible constructor.
     * 
     * @param theOwner
     *            instance to listen to.
     */
    InfoListener(MediaPlayerWrapper theOwner) {
        owner = theOwner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log2.error(MediaPlayerWrapper.TAG, "mp.onInfo: ");
        // Stays false when no listener is set, so MediaPlayer treats the info as not handled.
        boolean ret = false;
        if (owner.listener != null) {
            ret = owner.listener.onInfo(what, extra);
        }
        return ret;
    }
}
