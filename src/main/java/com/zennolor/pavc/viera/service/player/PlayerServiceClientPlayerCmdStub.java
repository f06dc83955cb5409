/*
 * Receives IPlayerServiceClientPlayerCmd calls over Binder and dispatches them to the abstract
 * methods a subclass implements. Each transaction checks the interface token, reads any argument
 * from data, calls the method, then writes a no-exception header followed by the result to reply.
 * Booleans travel as int 1 or 0. Codes it does not recognise go to Binder.onTransact.
 */
package com.zennolor.pavc.viera.service.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IPlayerServiceClientPlayerCmdのStub
 */
public abstract class PlayerServiceClientPlayerCmdStub extends Binder implements IPlayerServiceClientPlayerCmd {
    /**
     * Each code must match the number the calling side writes for that method; renumbering one
     * breaks existing callers.
     */
    static final int TRANSACTION_release = 1;
    static final int TRANSACTION_getVolume = 2;
    static final int TRANSACTION_getPosition = 3;
    static final int TRANSACTION_setContentUri = 4;
    static final int TRANSACTION_setVolume = 5;
    static final int TRANSACTION_pause = 6;
    static final int TRANSACTION_play = 7;
    static final int TRANSACTION_stop = 8;

    public PlayerServiceClientPlayerCmdStub() {
        // Registering the descriptor lets queryLocalInterface return this object to callers in the
        // same process, so they skip the Parcel round trip.
        this.attachInterface(this, "com.zennolor.pavc.viera.service.player.IPlayerServiceClientPlayerCmd");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the framework's descriptor query with the same string used in
            // attachInterface.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.zennolor.pavc.viera.service.player.IPlayerServiceClientPlayerCmd");
                return true;
            }

            case TRANSACTION_release: {
                // enforceInterface throws SecurityException when the caller's token differs from
                // this descriptor; every case below repeats this check.
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceClientPlayerCmd");
                release();
                // release returns nothing, so only the no-exception header is written.
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getVolume: {
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceClientPlayerCmd");
                // The result is written after the no-exception header, so the caller must read the
                // header first and then the int.
                int volume = getVolume();
                reply.writeNoException();
                reply.writeInt(volume);
                return true;
            }

            case TRANSACTION_getPosition: {
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceClientPlayerCmd");
                int position = getPosition();
                reply.writeNoException();
                reply.writeInt(position);
                return true;
            }

            case TRANSACTION_setContentUri: {
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceClientPlayerCmd");
                String contentUri = data.readString();
                // The URI is passed on exactly as read, including null if the caller wrote a null
                // string.
                boolean result = this.setContentUri(contentUri);
                reply.writeNoException();
                // The boolean is written as 1 or 0 because Parcel is read here with readInt on the
                // other side.
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_setVolume: {
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceClientPlayerCmd");
                int vol;
                vol = data.readInt();
                boolean result = this.setVolume(vol);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_pause: {
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceClientPlayerCmd");
                boolean result = this.pause();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_play: {
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceClientPlayerCmd");
                int position = data.readInt();
                boolean result = this.play(position);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_stop: {
                data.enforceInterface("com.zennolor.pavc.viera.service.player.IPlayerServiceClientPlayerCmd");
                boolean result = this.stop();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
        }
        // Unknown codes fall through to Binder, which handles its own system codes and returns
        // false for the rest.
        return super.onTransact(code, data, reply, flags);
    }
}
