/*
 * Passes video player events to the fragment. On start it refreshes progress. On prepare it
 * applies any handover seek and sizes the bar from the player's duration. On stop it halts
 * updates.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;
import com.zennolor.pavc.viera.vieraremote2.common.PlayerCallback;

/**
 * 再生情報取得リスナ
 */
class VideoPlaybackListener implements PlayerCallback {

    final MediaPlayerRemoteVideoFragment fragment;

    VideoPlaybackListener(MediaPlayerRemoteVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.updateProgress();
    }

    @Override
    public void onPrepared() {

        // Unlike the audio screen, any handover not in STOP state seeks here, even to position 0.
        if (fragment.getStartState() != PlaybackState.STOP) {
            // 引き継ぎでシーク指定の場合
            int seekTime = fragment.getStartPosition();

            fragment.player.seekTo(seekTime);

            // プログレスバーに現在の位置をセット
            fragment.progressBar.setProgress(seekTime);
        }
        fragment.hideLoading();

        // 再生時間とプログレスバーの設定
        fragment.progressBar.setMax(fragment.player.getDuration());
        fragment.durationText.setText(MediaUtils
                .formatDuration(fragment.player.getDuration()));
    }

    @Override
    public void onStop() {
        fragment.stopProgressUpdates();
    }
}
