/*
 * Receives IPlayerServiceCallback calls as Binder transactions and dispatches them to the abstract
 * methods a subclass implements. Transaction codes 1 to 12 map to the interface methods in
 * declaration order. For each code, onTransact checks the interface token, reads the arguments in
 * the order the sender wrote them, calls the method, and writes a no-exception header followed by
 * the boolean result as 1 or 0. Codes it does not handle go to Binder.onTransact.
 */
package com.zennolor.pavc.viera.service.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.pavc.viera.service.data.ContentsData;

public abstract class PlayerServiceCallbackStub extends Binder implements IPlayerServiceCallback {
    /**
     * attachInterface records this object under the descriptor, so a lookup by that descriptor in
     * the same process returns this object instead of a proxy.
     */
    public PlayerServiceCallbackStub() {
        attachInterface(this, "com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");
    }

    /**
     * The stub is its own Binder.
     */
    public IBinder asBinder() {
        return this;
    }

    /**
     * Returns true for each handled code. The caller must have written the same descriptor first;
     * on a mismatch enforceInterface throws SecurityException, and the method is never called.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean _result;
        switch (code) {
            case 1:
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");

                _result = initializeClientPlayer();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 2:
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");

                // A single int argument, passed on unchanged.
                _result = onCompletion(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 3:
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");

                _result = notifyShowImage(data.readString());
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 4:
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");

                // Read left to right: position first, then duration.
                _result = onPlayerInfo(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 5:
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");

                // Two ints, read in order: volume, then playback device.
                _result = onGetVolume(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 6:
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");

                // maxVolume first, then playback device.
                _result = onPlayerStatus(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 7:
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");

                // Builds a list of ContentsData through its CREATOR; onGetContentsList receives it
                // as a raw List.
                _result = onGetContentsList(data.createTypedArrayList(ContentsData.CREATOR));
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 8:
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");

                // Java evaluates the arguments left to right: the index is read first, then a
                // presence flag. A nonzero flag means a ContentsData follows in the Parcel; zero
                // passes null and reads nothing more.
                _result = onLiveViewIdChanged(
                        data.readInt(),
                        data.readInt() != 0
                                ? (ContentsData) ContentsData.CREATOR.createFromParcel(data)
                                : null
                );
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 9:
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");

                // Reads a string and an int, then the same presence flag as code 8 before the
                // optional ContentsData.
                _result = notifyContentInfo(
                        data.readString(),
                        data.readInt(),
                        data.readInt() != 0
                                ? (ContentsData) ContentsData.CREATOR.createFromParcel(data)
                                : null
                );
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 10:
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");

                _result = onError(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 11:
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");

                _result = onContentChanged(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 12:
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");

                _result = onStateChanged(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            // This code asks for the interface descriptor; the reply holds only that string, with
            // no exception header.
            case 1598968902:
                reply.writeString("com.zennolor.pavc.viera.service.player.IPlayerServiceCallback");
                return true;
            default:
                // Any other code goes to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
