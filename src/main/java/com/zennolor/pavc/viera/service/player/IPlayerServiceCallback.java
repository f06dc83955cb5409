/*
 * Callback interface whose calls PlayerServiceCallbackStub receives as Binder transactions 1 to
 * 12, in declaration order. Each method returns a boolean, which the stub writes back as 1 or 0,
 * and may throw RemoteException.
 */
package com.zennolor.pavc.viera.service.player;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.pavc.viera.service.data.ContentsData;

import java.util.List;

public interface IPlayerServiceCallback extends IInterface {
    boolean initializeClientPlayer() throws RemoteException;

    boolean onCompletion(int kind) throws RemoteException;

    boolean notifyShowImage(String path) throws RemoteException;

    boolean onPlayerInfo(String position, String duration) throws RemoteException;

    boolean onGetVolume(int volume, int playbackDevice) throws RemoteException;

    boolean onPlayerStatus(int maxVolume, int playbackDevice) throws RemoteException;

    /**
     * Receives the list the stub builds from ContentsData entries.
     */
    boolean onGetContentsList(List list) throws RemoteException;

    /**
     * contentsData is null when the sender wrote a zero presence flag.
     */
    boolean onLiveViewIdChanged(int index, ContentsData contentsData) throws RemoteException;

    boolean notifyContentInfo(String thumbnailUri, int playerKind, ContentsData contentsData) throws RemoteException;

    boolean onError(int error) throws RemoteException;

    boolean onContentChanged(int index) throws RemoteException;

    boolean onStateChanged(int state) throws RemoteException;
}
