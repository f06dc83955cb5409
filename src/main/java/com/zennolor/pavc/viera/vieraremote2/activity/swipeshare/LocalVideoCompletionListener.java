package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.media.MediaPlayer;

class LocalVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayerLocalVideoFragment fragment;

    /** 
     * Construct this listener to operate on the given fragment after
     * playback reaches the end of its contents.
     *
     * @p fragment is the fragment in which media playback was progressing.
     */
    LocalVideoCompletionListener(MediaPlayerLocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * After video playback completion, stop playback and, unless an
     * error dialog is showing, let the fragment finish playback.
     *
     * @param player unused
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        // Playback always stops here. Only finishing depends on the error flag.
        fragment.stopPlayback();
        // With an error dialog up, LocalVideoCallbackListener finishes playback once the dialog is
        // done.
        if (!fragment.errorShown) {
            fragment.onPlaybackFinished();
        }
    }
}
