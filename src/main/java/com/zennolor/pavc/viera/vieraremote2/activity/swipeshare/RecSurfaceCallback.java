/*
 * Ties the recording player to the video surface. When the surface is created, a new player is
 * built and configured, the start position is resolved, and playback may start. When the surface
 * is destroyed, only the display is detached.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.SurfaceHolder;

import com.zennolor.pavc.viera.vieraremote2.common.DmpMediaPlayer;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

import java.io.File;

class RecSurfaceCallback implements SurfaceHolder.Callback {

    final MediaPlayerRemoteRecFragment fragment;

    RecSurfaceCallback(MediaPlayerRemoteRecFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {}

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each surface creation builds a fresh player, and all four listeners are attached to it
        // before create() is called.
        fragment.player = new DmpMediaPlayer();
        fragment.player
                .setInfoListener(fragment.stateListener);
        fragment.player
                .setErrorListener(fragment.errorListener);
        fragment.player
                .setCallback(fragment.eventListener);
        fragment.player
                .setCompletionListener(fragment.progressListener);
        fragment.player.create();

        // A httpd_ts folder under the app's files directory becomes the player's document root.
        // mkdir simply returns false if the folder already exists.
        String path = fragment.activity.getFilesDir().
                toString() + "/httpd_ts";
        File file = new File(path);
        file.mkdir();
        fragment.player.setDocumentRoot(path);

        // サイズ取る
        if (fragment.content.getContentSize() != null) {
            // The size is parsed from text. When it is absent, no size is set on the player.
            fragment.player.setSize(Long.parseLong(fragment.content
                    .getContentSize()));
        }
        fragment.player.setDisplay(fragment.surfaceView);

        // 引き継ぎのシーク位置指定あり
        int targetPosition = fragment.getStartPosition();
        // A nonzero handover position replaces fragment.startPosition; otherwise the fragment's
        // existing value is kept.
        if (targetPosition != 0) {
            // 引き継ぎの場合だけ
            fragment.startPosition = targetPosition;
        }

        // 現在の位置をTextViewにセット
        String time = MediaUtils.formatDuration(fragment.startPosition);

        fragment.positionText.setText(
                time);

        fragment.player.seekTo(fragment.startPosition);
        fragment.positionOffset = fragment.startPosition;
        // positionOffset records where playback began. startPosition is reset to 0, so each value
        // is used only once.
        fragment.startPosition = 0;

        // Only a PAUSE start state leaves the player waiting at the seek position; any other state
        // starts playback.
        if (fragment.getStartState() != PlaybackState.PAUSE) {
            fragment.startPlayback();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        fragment.player.setDisplay(null);
    }
}
