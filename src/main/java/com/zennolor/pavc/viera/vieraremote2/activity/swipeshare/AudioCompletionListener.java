/*
 * Forwards the player's end-of-playback callback to the audio fragment, which decides how the
 * screen reacts when the track finishes.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.CompletionListener;

/**
 * 再生完了
 */
class AudioCompletionListener implements CompletionListener {

    final MediaPlayerRemoteAudioFragment fragment;

    AudioCompletionListener(MediaPlayerRemoteAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion() {
        fragment.onPlaybackCompleted();
    }
}
