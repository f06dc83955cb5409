/*
 * Binder callback contract that DlnaService invokes on each registered client, one method per kind
 * of CallbackManager notification. Message and device types arrive as enum ordinals and events as
 * a DlnaCommand plus a List. Any call may throw RemoteException when the client's process is gone.
 */
package com.zennolor.pavc.viera.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.pavc.viera.service.data.SubscribeData;

import java.util.List;

public interface DlnaServiceCallbackInterface extends IInterface {
    public boolean onNotifySearchEvent(int value) throws RemoteException;

    public boolean onNotifyMessage(int errorCode, int messageType,
            int DeviceType, int id, String messageStr) throws RemoteException;

    public boolean onNotifyEvent(DlnaCommand data, List list)
            throws RemoteException;

    public boolean onSubscribe(SubscribeData data) throws RemoteException;

    public boolean onError(int errorCode, int id) throws RemoteException;

    public boolean onP2pEvent(boolean success, P2PCallbackData data)
            throws RemoteException;
}
