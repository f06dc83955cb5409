package com.zennolor.pavc.viera.service.player;

import android.os.IInterface;

import com.zennolor.pavc.viera.service.data.ContentsData;

import java.util.List;

/**
 * Callbacks from the player service over Binder. PlayerServiceCallbackStub maps codes 1 to 12 onto
 * these methods and writes each boolean back as 1 or 0.
 */
public interface IPlayerServiceCallback extends IInterface {
    boolean onContentSet(String url, int index, ContentsData contentsData);

    boolean onContentUpdated(int index, ContentsData contentsData);

    boolean onContentsList(List list);

    boolean onPathChanged(String path);

    boolean onPathsChanged(String first, String second);

    boolean onPlayerInfo(int type, int value);

    boolean onPlayerResult(int result, int code);

    boolean onPlayerState(int state);

    boolean onPlayerStatus(int status);

    boolean onReady();

    boolean onSeekResult(int result);

    boolean onVolumeChanged(int volume);
}
