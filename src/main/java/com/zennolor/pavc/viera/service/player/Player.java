/*
 * Operations a player offers to the service. In AbstractPlayer2, each control call returns whether
 * a command was handed on, and the outcome arrives later through the listener.
 */
package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.graphics.Point;

import com.zennolor.pavc.viera.service.data.ContentsData;

public interface Player {
    public boolean stop();

    public boolean setContent(ContentsData contentData);

    /**
     * AbstractPlayer2 treats this argument as the play speed, not as a position.
     */
    public boolean play(int positionMsec);


    /**
     * AbstractPlayer2 treats the argument as milliseconds and converts it with formatTime.
     */
    public boolean seek(int trickKeyCode);

    public boolean getPosition();

    public void onClientStateChanged(PlayState state);

    public void onStatus(int msg);

    public boolean queryVolume();

    public boolean setVolume(int vol);


    public boolean isPlaying();

    public boolean notifyDefaultDelay();


    public boolean pause();

    public void setListener(PlayerListener3 client);

    /**
     * AbstractPlayer2 receives the third argument as a delay.
     */
    public void initialize(Context context, Point viewSize, int playerType);

    public void setThumbnailSize(Point viewSize);

    public void showImage();

    public void finalize();

    public void setPlayer(IPlayerServiceClientPlayerCmd player);

}
