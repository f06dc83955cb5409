/*
 * Polls on the player's handler every 100 ms until MediaPlayer is playing with a nonzero video
 * size. It then fires onPrepared, resizes the display view to the video's aspect ratio, and sets
 * PREPARED, then fires onStart and sets STARTED. Polling ends silently once the player is
 * released.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import android.view.ViewGroup;

import com.zennolor.pavc.viera.vieraremote2.common.PlayState;

class PlaybackStartChecker implements Runnable {
    final MhccMediaPlayer player;

    PlaybackStartChecker(final MhccMediaPlayer aPlayer) {
        player = aPlayer;
    }

    @Override
    public void run() {
        if (player.mediaPlayer == null) return;
        if (player.mediaPlayer.isPlaying() && player.mediaPlayer.getVideoWidth() != 0 && player.mediaPlayer.getVideoHeight() != 0) {
            if ( player.callback!=null )
                player.callback.onPrepared();

            int height = player.mediaPlayer.getVideoHeight();
            int width = player.mediaPlayer.getVideoWidth();
            int viewWidth = player.displayView.getWidth();
            ViewGroup.LayoutParams lp = player.displayView.getLayoutParams();
            // The view keeps its width and takes a proportional height; for example, a 1920x1080
            // video in a 720-wide view gives 405.
            lp.height = (int) (viewWidth * ((float) height / (float) width));
            player.displayView.setLayoutParams(lp);
            player.setStatus(PlayState.MEDIA_PLAY_PREPARED);
            if ( player.callback!=null )
                player.callback.onStart();
            player.setStatus(PlayState.MEDIA_PLAY_STARTED);
        } else {
            player.handler.postDelayed(this, 100);
        }
    }
}
