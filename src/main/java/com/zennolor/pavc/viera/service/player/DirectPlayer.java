/*
 * A player that starts playback at once on top of AbstractPlayer2. getInstance finalizes the
 * previously shared player, which stops it if it is playing, and then installs a fresh
 * DirectPlayer. onPlay and stop pair up through the progress update handler: message 1 is sent
 * when content index 0 starts, and message 0 is sent on every stop. pause only reaches the base
 * class while the state is PLAYING.
 */
package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.graphics.Point;

import com.zennolor.pavc.viera.log.Log2;

/**
 * Player that starts playback directly.
 *
 */
public class DirectPlayer extends AbstractPlayer2 {

    //****************************  Constants ******************************************

    /** Tag for Log */
    private static final String tag = DirectPlayer.class.getSimpleName();

    /**
     * Replace the shared player instance with a new one.
     * @return new player instance.
     */
    public static Player getInstance() {
        // The old player is finalized before it is replaced, so a player that is still playing is
        // stopped before the new one takes its place.
        if (instance != null) {
            instance.finalize();
        }
        instance = new DirectPlayer();
        return instance;
    }

    /**
     * Constructor.
     */
    private DirectPlayer() {
    }

    @Override
    public void initialize(Context context, Point preferred, int viewId){
        super.initialize(context, preferred, viewId);
    }

    @Override
    public boolean seek(int sec){
        Log2.error(tag, "seek: ");
        return super.seek(sec);
    }


    /**
     * Operations to be done on pause.
     *
     * @return operation result
     */
    @Override
    public boolean pause() {
        Log2.error(tag, "pause: ");
        // Pausing while not PLAYING (idle or already paused) reports success without calling
        // super.pause.
        if (getState() != PlayState.PLAYING) {
            return true;
        }
        return super.pause();
    }

    @Override
    protected void onPlay(int contentIndex){
        Log2.error(tag, "onPlay: ");
        // Only index 0 counts as a started play. Any other value is reported to the base class as
        // player result 1.
        if (contentIndex == 0) {
            setState(PlayState.PLAYING);
            this.getProgressUpdateHandler().sendEmptyMessage(1);
        } else {
            notifyPlayerResult(1);

        }

    }

    /**
     * Stop playing.
     *
     * @return always true
     */
    @Override
    public boolean stop() {
        Log2.error(tag, "stop: ");
        //Stop playing
        if (super.stop()) {
            // The STOP state is set only when super.stop reports success.
            setState(PlayState.STOP);
        }
        // This message is sent even when super.stop fails, so the progress messages started in
        // onPlay are always answered by message 0.
        this.getProgressUpdateHandler().sendEmptyMessage(0);
        return true;
    }

    @Override
    public void finalize() {
        if (this.isPlaying()) {
            this.stop();
        }
        super.finalize();
    }

    @Override
    protected int getPlayerType() {
        return 3;
    }


}
