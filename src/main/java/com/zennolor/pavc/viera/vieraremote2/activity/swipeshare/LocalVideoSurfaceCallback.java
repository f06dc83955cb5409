package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * A new media player is built each time the video surface is created.
 */
class LocalVideoSurfaceCallback implements SurfaceHolder.Callback {

    final MediaPlayerLocalVideoFragment fragment;

    LocalVideoSurfaceCallback(final MediaPlayerLocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Create a new media player, install the fragment's completion, error,
     * info, and preparation listeners, attach the surface and prepare it.
     *
     * @param surface the holder of the created surface
     */
    @Override
    public void surfaceCreated(SurfaceHolder surface) {
        // The new player overwrites whatever fragment.mediaPlayer held before.
        fragment.mediaPlayer = new MediaPlayer();
        fragment.mediaPlayer
                .setOnCompletionListener(fragment.completionListener);
        fragment.mediaPlayer
                .setOnErrorListener(fragment.errorListener);
        fragment.mediaPlayer.setOnInfoListener(fragment.infoListener);
        fragment.mediaPlayer
                .setOnPreparedListener(fragment.preparedListener);
        // Listeners and the display are attached before prepareMediaPlayer, so the prepared
        // callback is in place and a surface exists to size.
        fragment.mediaPlayer.setDisplay(surface);
        fragment.prepareMediaPlayer();
    }

    /** Do nothing. */
    @Override
    public void surfaceChanged(SurfaceHolder toss1, int toss2, int toss3,
            int toss4) {
    }

    /** Do nothing. */
    @Override
    public void surfaceDestroyed(SurfaceHolder toss) {
    }
}
