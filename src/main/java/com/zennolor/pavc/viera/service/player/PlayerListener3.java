package com.zennolor.pavc.viera.service.player;

import com.zennolor.pavc.viera.service.data.ContentsData;

/**
 * Callbacks from a player to its client (the service's RemoteNotifier). Times are strings such as
 * "0:00:00".
 */
public interface PlayerListener3 {
    public void requestClientPlayerInitialize();

    public void notifyShowImage(String path);

    public void notifyStateChanged(int state);

    public void notifyPosition(String position, String duration);

    public void notifyContentInfo(String info, int index, ContentsData content);

    public void onComplete(int status);

    public void onGetVolume(int volume, int playbackDevice);

    public void onGetMaxVolume(int maxVolume, int playbackDevice);

    public void onLiveViewIdChanged(ContentsData content);
}
