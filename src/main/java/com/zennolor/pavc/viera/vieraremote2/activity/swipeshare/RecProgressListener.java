package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.InfoListener;

/**
 * 再生進捗情報
 */
class RecProgressListener implements InfoListener {

    final MediaPlayerRemoteRecFragment fragment;

    RecProgressListener(MediaPlayerRemoteRecFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Info events are ignored. Progress comes from updateProgress calls.
     */
    @Override
    public void onInfo(int arg0, int arg1) {
    }
}
