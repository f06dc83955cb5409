package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.media.MediaPlayer;

/**
 * Handles the end of local audio playback.
 */
class LocalAudioCompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayerLocalAudioFragment fragment;

    /** 
     * Construct this listener to operate on the given fragment after
     * playback reaches the end of its contents.
     *
     * @p fragment is the fragment in which media playback was progressing.
     */
    LocalAudioCompletionListener(MediaPlayerLocalAudioFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * After audio playback completion, mark the fragment as not playing
     * and let it finish playback.
     *
     * @param player unused
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        // The playing flag is cleared before onPlaybackFinished, so that code already sees
        // playback as stopped.
        fragment.setPlaying(false);
        fragment.onPlaybackFinished();
    }
}
