/*
 * Binder contract that clients call on DlnaService to queue a command, run one synchronously, and
 * register or unregister a callback that receives the service's notifications.
 */
package com.zennolor.pavc.viera.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface DlnaServiceInterface extends IInterface {
    public boolean sendCommand(DlnaCommand dlnaData) throws RemoteException;

    public boolean sendSyncCommand(DlnaCommand dlnaData)
            throws RemoteException;

    public void registerCallback(DlnaServiceCallbackInterface cb)
            throws RemoteException;

    public void unregisterCallback(DlnaServiceCallbackInterface cb)
            throws RemoteException;
}
