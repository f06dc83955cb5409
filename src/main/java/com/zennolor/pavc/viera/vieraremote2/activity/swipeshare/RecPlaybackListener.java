/*
 * Passes recording player events to the fragment. On start it refreshes progress, on prepare it
 * sets the length and clears loading, and on stop it halts progress updates.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;
import com.zennolor.pavc.viera.vieraremote2.common.PlayerCallback;

/**
 * 再生情報取得リスナ
 */
class RecPlaybackListener implements PlayerCallback {

    final MediaPlayerRemoteRecFragment fragment;

    RecPlaybackListener(MediaPlayerRemoteRecFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.updateProgress();
    }

    @Override
    public void onPrepared() {
        // タイトルのメタ情報から総合時間を取って設定
        fragment.progressBar.setMax(MediaUtils
                .parseHmsToMillis(fragment.content.getTime()));
        // The metadata time text is shown exactly as received, without the normalization the audio
        // screen applies.
        fragment.durationText.setText(fragment.content.getTime());
        fragment.hideLoading();
    }

    @Override
    public void onStop() {
        fragment.stopProgressUpdates();
    }
}
