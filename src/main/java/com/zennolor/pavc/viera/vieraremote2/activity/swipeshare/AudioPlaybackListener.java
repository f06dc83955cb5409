/*
 * Updates the audio fragment at three player events. On start it refreshes progress. On prepare it
 * sets up the bar and applies any handover seek. On stop it halts progress updates.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;
import com.zennolor.pavc.viera.vieraremote2.common.PlayerCallback;

/**
 * 再生情報取得リスナ
 */
class AudioPlaybackListener implements PlayerCallback {

    final MediaPlayerRemoteAudioFragment fragment;

    AudioPlaybackListener(MediaPlayerRemoteAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.updateProgress();
    }

    @Override
    public void onPrepared() {
        // The length comes from the content's metadata, not from the player. The normalized text
        // is used for both the bar maximum in milliseconds and the label, so the two agree.
        String duration = MediaUtils.normalizeTime(fragment.content.getTime());
        fragment.progressBar.setMax(
                MediaUtils.parseHmsToMillis(duration));
        fragment.durationText.setText(duration);

        // A seek happens only for a handover that is not in STOP state and has a positive
        // position; a position of 0 plays from the start.
        if (fragment.getStartState() != PlaybackState.STOP &&
                fragment.getStartPosition() > 0) {
            // 引き継ぎのシーク位置指定あり
            int seekPosition = fragment.getStartPosition();

            fragment.player.seekTo(seekPosition);
            fragment.player.seekTo(seekPosition);
            fragment.progressBar.setProgress(seekPosition);
        }
        fragment.hideLoading();
    }

    @Override
    public void onStop() {
        fragment.stopProgressUpdates();
    }
}
