/*
 * Info listener for the tuner fragment; its callback ignores both arguments, so player info events
 * change nothing on screen.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.InfoListener;

/**
 * 再生進捗情報
 */
class TunerProgressListener implements InfoListener {

    final MediaPlayerRemoteTunerFragment fragment;

    TunerProgressListener(MediaPlayerRemoteTunerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfo(int arg0, int arg1) {
        // 特にやることなし
    }
}
