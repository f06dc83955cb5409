package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.media.MediaPlayer;

/**
 * Installed on each new player by LocalVideoSurfaceCallback.
 */
class LocalVideoInfoListener implements MediaPlayer.OnInfoListener {

    final MediaPlayerLocalVideoFragment fragment;

    /**
     * Construct this listener for the given fragment.
     *
     * @p fragment is a video fragment instance whose player reports info.
     */
    LocalVideoInfoListener(final MediaPlayerLocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when the media player reports info; it is not handled here.
     *
     * @param player is the media player reporting info.
     *
     * @param what is the info type.
     *
     * @param toss is the extra info code.
     */
    @Override
    public boolean onInfo(
            final MediaPlayer player, final int what, final int toss) {
        // Returning false marks every info event as unhandled, and the fragment is never changed.
        return false;
    }
}
