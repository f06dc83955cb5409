package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.zennolor.pavc.viera.log.Log2;

/**
 * Player that can delay the start of playback with a Handler.
 *
 */
public class DelayedStartPlayer extends AbstractPlayer2 {

    //****************************  Constants ******************************************

    /** Tag for Log */
    private static final String tag = DelayedStartPlayer.class.getSimpleName();

    /**
     * Replace the shared player instance with a new one.
     * @return new player instance.
     */
    public static Player getInstance() {
        if (instance != null) {
            instance.finalize();
        }
        instance = new DelayedStartPlayer();
        return instance;
    }

    /**
     * Constructor.
     */
    private DelayedStartPlayer() {
    }


    Handler handler = null;


    /**
     * Initialize instance.
     *
     * @param preferred preferred size
     */
    @Override
    public void initialize(Context context, Point preferred, int viewId){
        super.initialize(context, preferred, viewId);
    }

    /**
     * Operations to be done after error.
     *
     * @param errorType error type
     * @param errorCode error code
     * @return operation result
     */
    @Override
    public boolean onErrorOccurred(int errorType, int errorCode) {
        // Creating the handler here makes the next playStart wait 500 ms instead of
        // starting at once. Errors arrive on the DLNA command thread, which has no looper, so the
        // handler runs on the main looper.
        this.handler = new Handler(Looper.getMainLooper());
        boolean result = super.onErrorOccurred(errorType, errorCode);
        return result;
    }

    @Override
    public boolean seek(int sec){
        // Seeking is ignored and reports success.
        return true;
    }


    /**
     * Operations to be done on pause.
     *
     * @return always true
     */
    @Override
    public boolean pause() {
        if (getState() == PlayState.PLAYING) {
            // Pause is sent as slideshow message 3 only while playing; true is returned in every
            // state.
            this.getSlideShowHandler().sendEmptyMessage(3);
        }
        return true;
    }

    @Override
    protected void onPlay(int contentIndex){
        Log2.error(tag, "onPlay: ");
        if (contentIndex == 0) {
            setState(PlayState.PLAYING);

            this.getSlideShowHandler().sendEmptyMessage(1);
        } else {
            // A non-zero index cancels a pending delayed start.
            if (this.handler != null) {
                this.handler.removeCallbacks(this.delayedStart);;
                this.handler = null;
            }
        }

    }

    /**
     * Stop playing and cancel a pending delayed start.
     *
     * @return always true
     */
    @Override
    public boolean stop() {

        // Cancelling first keeps a pending delayed start from beginning playback after the stop.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.delayedStart);;
            this.handler = null;
        }

        //Stop playing
        if (super.stop() && this.isPlaying()) {
            this.getSlideShowHandler().sendEmptyMessage(0);
        }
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
        return 1;
    }


    private Runnable delayedStart = new DelayedStartTask(this);

    @Override
    protected void playStart() {
        Log2.error(tag, "playStart: ");
        // With no handler, meaning no error since the last start, playback starts at once.
        // Otherwise it is posted with a 500 ms delay.
        if (DelayedStartPlayer.this.handler == null) {
            super.playStart();
            return;
        }
        this.handler.postDelayed(this.delayedStart, 500);

    }

    /**
     * Gives DelayedStartTask a way into the base implementation, bypassing the delay check in the
     * override.
     */
    void superPlayStart() {

        super.playStart();
    }


}
