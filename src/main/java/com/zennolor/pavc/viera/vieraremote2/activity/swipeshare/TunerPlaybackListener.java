/*
 * Tuner player callbacks in which only preparation has an effect, clearing the loading indicator.
 * Start and stop are ignored, so no progress updates run here.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.PlayerCallback;

/**
 * 再生準備情報取得リスナ
 */
class TunerPlaybackListener implements PlayerCallback {

    final MediaPlayerRemoteTunerFragment fragment;

    TunerPlaybackListener(MediaPlayerRemoteTunerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPrepared() {
        fragment.hideLoading();
    }

    @Override
    public void onStop() {
    }
}
