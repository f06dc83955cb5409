/*
 * DLNA player built on AbstractPlayer2, created through getInstance. It sets PLAYING itself when a
 * play command succeeds, and starts or ends progress messages around play and stop.
 */
package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.graphics.Point;

public class RemotePlayer extends AbstractPlayer2 {
    private static final String TAG = RemotePlayer.class.getSimpleName();

    private RemotePlayer() {
    }

    /**
     * Each call finalizes any previous instance before creating a new one, so an older reference
     * points to a finalized player.
     */
    public static Player getInstance() {
        if (instance != null) {
            instance.finalize();
        }
        instance = new RemotePlayer();
        return instance;
    }

    @Override
    protected int getPlayerType() {
        return 5;
    }

    @Override
    public void initialize(Context context, Point viewSize, int playerType) {
        super.initialize(context, viewSize, playerType);
    }

    @Override
    public boolean seek(int position) {
        return super.seek(position);
    }

    /**
     * Returns true without pausing when the state is not PLAYING.
     */
    @Override
    public boolean pause() {
        if (getState() != PlayState.PLAYING) {
            return true;
        }

        return super.pause();
    }


    @Override
    public void onPlay(int result) {
        if (result == 0) {
            setState(PlayState.PLAYING);
            getProgressUpdateHandler().sendEmptyMessage(1);
        } else {
            notifyPlayerResult(1);
        }
    }

    @Override
    public boolean stop() {
        if (super.stop()) {
            setState(PlayState.STOP);
        }
        getProgressUpdateHandler().sendEmptyMessage(0);
        return true;
    }

    @Override
    public void finalize() {
        if (isPlaying()) {
            stop();
        }
        super.finalize();
    }
}
