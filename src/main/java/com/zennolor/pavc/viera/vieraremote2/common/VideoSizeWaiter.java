/*
 * Polls a DmpMediaPlayer every 100 ms on its handler until the MediaPlayer is playing with a
 * nonzero video size. It then fires onPrepared, scales the view's height to the video's aspect
 * ratio, and moves the state to PREPARED and then STARTED, firing onStart in between.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.view.ViewGroup;

class VideoSizeWaiter implements Runnable {

    final DmpMediaPlayer player;

    VideoSizeWaiter(DmpMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Polling stops for good once the player has been released.
        if (player.mediaPlayer == null) {
            return;
        }

        if (player.mediaPlayer.isPlaying() && player.mediaPlayer.getVideoWidth() != 0
                && player.mediaPlayer.getVideoHeight() != 0) {
            if (player.callback != null) {
                player.callback.onPrepared();
            }
            int vw = player.mediaPlayer.getVideoWidth();
            int vh = player.mediaPlayer.getVideoHeight();

            int sw = player.view.getWidth();
            // For example, a 640x480 video in an 800 px view gives 480/640*800 = 600.
            int sh = (int) ((float) vh / vw * sw);

            ViewGroup.LayoutParams params = player.view.getLayoutParams();
            params.height = sh;
            player.view.setLayoutParams(params);
            player.setStatus(PlayState.MEDIA_PLAY_PREPARED);

            if (player.callback != null) {
                player.callback.onStart();
            }
            player.setStatus(PlayState.MEDIA_PLAY_STARTED);

        } else {
            player.handler.postDelayed(this, 100);
        }
    }
}
