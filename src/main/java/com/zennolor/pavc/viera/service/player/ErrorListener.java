/*
 * Passes MediaPlayer errors on to the owner's PlayerListener unless playback is still running.
 * When it passes an error on, it first sets the wrapper state to 0x00000000.
 */
package com.zennolor.pavc.viera.service.player;

import android.media.MediaPlayer;

import com.zennolor.pavc.viera.log.Log2;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final MediaPlayerWrapper owner;

    /**
     * Package visible constructor.
     * 
     * @param theOwner
     *            instance to listen to.
     */
    ErrorListener(MediaPlayerWrapper theOwner) {
        owner = theOwner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log2.error(MediaPlayerWrapper.TAG, "mp.onError: " + "what=" + what + ", extra=" + extra);
        boolean ret = false;
        // An error during playback is reported as handled, so MediaPlayer does not go on to call
        // the completion listener.
        if (mp.isPlaying()) {
            ret = true;
        } else {
            // In 0x00000000, start, stop, seekTo and the getters refuse until reset.
            owner.state = 0x00000000;
            if (owner.listener != null) {
                ret = owner.listener.onError(what, extra);
            }
        }
        return ret;
    }
}
