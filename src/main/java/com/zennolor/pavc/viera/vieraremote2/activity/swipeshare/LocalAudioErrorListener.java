package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.media.MediaPlayer;

/**
 * Error listener for the local audio player. It keeps no state of its own.
 */
class LocalAudioErrorListener implements MediaPlayer.OnErrorListener {

    final MediaPlayerLocalAudioFragment fragment;

    /**
     * Construct this listener for the given fragment.
     *
     * @p fragment is an audio fragment instance on which media playback
     *    may encounter an error.
     */
    LocalAudioErrorListener(final MediaPlayerLocalAudioFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when the media player encounters an error; the error is
     * not handled here.
     *
     * @param player is the media player which encountered an error.
     *
     * @param what is the error type.
     *
     * @param toss is the extra error code.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int toss) {
        // Returning false leaves the error unhandled, so MediaPlayer goes on to call the
        // completion listener, which ends playback.
        return false;
    }
}
