/*
 * Info listener for the audio fragment; its callback ignores both arguments, so player info events
 * have no effect.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.InfoListener;

/**
 * 再生進捗情報
 */
class AudioProgressListener implements InfoListener {

    final MediaPlayerRemoteAudioFragment fragment;

    AudioProgressListener(MediaPlayerRemoteAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfo(int arg0, int arg1) {

    }
}
