/*
 * Wraps an Android MediaPlayer that plays the caller's URL directly. It tracks its own PlayState
 * so each call is accepted only in the order create, setDisplay, setDataSource, prepareAsync. When
 * preparation completes, onPrepared fires the callback, fits the display view to the video's
 * aspect ratio, marks the state PREPARED and starts playback through start(). stop resets to INIT
 * for reuse, and release returns to UNKNOWN so create can run again.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

public class LocalMediaPlayer extends PlayerBase implements MediaPlayer.OnCompletionListener
        , MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {

    private MediaPlayer mediaPlayer = null;
    private PlayState state = PlayState.MEDIA_PLAY_UNKNOWN;
    /**
     * Set by setDisplay. onPrepared resizes its height and skips resizing while it is null.
     */
    private View view;

    public LocalMediaPlayer() {
    }

    @Override
    protected void setStatus(PlayState state) {
        this.state = state;
    }

    @Override
    public boolean create() {
        boolean ret = false;
        // Succeeds only with no MediaPlayer and state UNKNOWN; a second create without release
        // returns false.
        if (mediaPlayer != null) {
            return ret;
        }
        if (state != PlayState.MEDIA_PLAY_UNKNOWN) {
            return ret;
        }
        mediaPlayer = new MediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(this);
            setStatus(PlayState.MEDIA_PLAY_INIT);
            ret = true;
        }

        return ret;
    }

    @Override
    public boolean setSize(long size) {
        // Accepts any size and does nothing with it.
        return true;
    }

    @Override
    public boolean setDisplay(View v) {
        boolean ret = false;
        if (mediaPlayer == null) {
            return ret;
        }
        // A null or non-SurfaceView view is rejected with false here rather than detaching the
        // display.
        if (v == null) {
            return ret;
        }
        if (!(v instanceof SurfaceView)) {
            return ret;
        }
        if (state != PlayState.MEDIA_PLAY_INIT) {
            return ret;
        }
        view = v;
        SurfaceHolder holder = ((SurfaceView) v).getHolder();
        mediaPlayer.setDisplay(holder);
        ret = true;
        return ret;
    }

    @Override
    public boolean prepareAsync() {
        boolean ret = false;
        if (mediaPlayer == null) {
            return ret;
        }
        // Requires INIT. setDataSource leaves the state there, so the state does not record
        // whether a source was set.
        if (state != PlayState.MEDIA_PLAY_INIT) {
            return ret;
        }

        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return ret;
        }

        setStatus(PlayState.MEDIA_PLAY_PREPARING);
        ret = true;
        return ret;
    }

    @Override
    public boolean setDataSource(String url) {
        boolean ret = false;
        if (mediaPlayer == null) {
            return ret;
        }
        if (url == null) {
            return ret;
        }
        if (state != PlayState.MEDIA_PLAY_INIT) {
            return ret;
        }

        // Any exception leaves the listeners unattached and returns false, with the state still
        // INIT.
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnInfoListener(this);
            ret = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public boolean start() {
        boolean ret = false;
        if (mediaPlayer == null) {
            return ret;
        }
        // Only PAUSED or PREPARED may start, and onPrepared sets PREPARED just before calling
        // this. callback.onStart fires before MediaPlayer.start.
        if (!((state == PlayState.MEDIA_PLAY_PAUSED) || (state == PlayState.MEDIA_PLAY_PREPARED))) {
            return ret;
        }
        if (callback != null) {
            callback.onStart();
        }
        mediaPlayer.start();
        setStatus(PlayState.MEDIA_PLAY_STARTED);
        ret = true;
        return ret;
    }

    @Override
    public boolean pause() {
        boolean ret = false;
        if (mediaPlayer == null) {
            return ret;
        }
        if (!((state == PlayState.MEDIA_PLAY_STARTED) || (state == PlayState.MEDIA_PLAY_PREPARED))) {
            return ret;
        }
        mediaPlayer.pause();
        setStatus(PlayState.MEDIA_PLAY_PAUSED);
        ret = true;
        return ret;
    }

    @Override
    public boolean stop() {
        boolean ret = false;
        if (mediaPlayer == null) {
            return ret;
        }

        // No service is involved. reset plus INIT lets a new source be set.
        mediaPlayer.reset();
        setStatus(PlayState.MEDIA_PLAY_INIT);
        if (callback != null) {
            callback.onStop();
        }
        ret = true;
        return ret;
    }

    @Override
    public boolean release() {
        boolean ret = false;
        if (mediaPlayer == null) {
            return ret;
        }
        // The UNKNOWN state afterwards lets create build a new MediaPlayer.
        mediaPlayer.release();
        mediaPlayer = null;
        view = null;
        setStatus(PlayState.MEDIA_PLAY_UNKNOWN);
        ret = true;
        return ret;
    }

    @Override
    public int getPosition() {
        // Needs a live MediaPlayer, so this is valid only between create and release.
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public PlayState getStatus() {
        return state;
    }

    @Override
    public void seekTo(int msec) {
        mediaPlayer.seekTo(msec);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (errorListener != null) {
            errorListener.onError(what, extra);
        }
        // Returning true marks the error as handled, so onCompletion is not called for it.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean ret = false;
        if (infoListener != null) {
            infoListener.onInfo(what, extra);
            ret = true;
        }
        return ret;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (callback != null) {
            callback.onPrepared();
        }
        // Height is scaled to the view's current width. For example, a 1280x720 video in a 1080 px
        // view gives 720/1280*1080 = 607.5, truncated to 607.
        if (view != null) {
            int ih = mp.getVideoHeight();
            int iw = mp.getVideoWidth();
            int vw = view.getWidth();
            int vh = (int) ((float) ih / iw * vw);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = vh;
            view.setLayoutParams(lp);
        }
        // Must come before start(), which accepts only PAUSED or PREPARED and then moves to
        // STARTED.
        setStatus(PlayState.MEDIA_PLAY_PREPARED);
        start();
    }

}
