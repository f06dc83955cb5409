/*
 * Base for the media players. Every operation defaults to a failing or empty result (false, 0 or
 * null) or does nothing, and subclasses override what they support. It holds the callback and
 * listeners that subclasses fire from MediaPlayer events; each setter replaces the previous one,
 * and null clears it.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.view.View;

public class PlayerBase {

    public PlayerCallback callback = null;
    protected ErrorListener errorListener = null;
    protected CompletionListener completionListener = null;
    protected InfoListener infoListener = null;

    public PlayerBase() {
    }

    public boolean create() {
        return false;
    }

    public boolean setDisplay(View view) {
        return false;
    }

    public boolean setSize(long size) {
        return false;
    }

    public boolean prepareAsync() {
        return false;
    }

    public boolean start() {
        return false;
    }

    public boolean setDataSource(String url) {
        return false;
    }

    public boolean pause() {
        return false;
    }

    public boolean stop() {
        return false;
    }

    public boolean release() {
        return false;
    }

    public int getPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public PlayState getStatus() {
        // Null here, while both player subclasses always return a PlayState.
        return null;
    }

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setInfoListener(InfoListener listener) {
        this.infoListener = listener;
    }

    public void setCallback(PlayerCallback cb) {
        this.callback = cb;
    }

    /**
     * Does nothing here, since each subclass keeps its own state field. VideoSizeWaiter calls it
     * on DmpMediaPlayer.
     */
    protected void setStatus(PlayState state) {
    }

    public void seekTo(int msec) {
    }

}
