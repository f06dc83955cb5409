/*
 * Receiving side of the service interface: a Binder that decodes calls sent by DlnaServiceProxy
 * and forwards them to abstract methods a subclass implements. Each case checks the token, reads
 * the arguments in the proxy's write order, calls the method and writes the reply. asInterface
 * returns the local object when the binder is in the same process, and a DlnaServiceProxy
 * otherwise.
 */
package com.zennolor.pavc.viera.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DlnaServiceStub2 extends Binder implements DlnaServiceInterface
{
	public DlnaServiceStub2()
	{
		this.attachInterface(this, "com.zennolor.pavc.viera.service.DlnaServiceInterface");
	}

	public static DlnaServiceInterface asInterface(IBinder obj)
	{
		if ((obj == null))
		{
			return null;
		}
		// queryLocalInterface finds an object only if it called attachInterface with this
		// descriptor in the same process.
		IInterface iin = obj.queryLocalInterface("com.zennolor.pavc.viera.service.DlnaServiceInterface");
		if (((iin != null) && (iin instanceof DlnaServiceInterface)))
		{
			return ((DlnaServiceInterface) iin);
		}
		return new com.zennolor.pavc.viera.service.DlnaServiceProxy(obj);
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (code)
		{
		case INTERFACE_TRANSACTION:
		{
			reply.writeString("com.zennolor.pavc.viera.service.DlnaServiceInterface");
			return true;
		}
		case TRANSACTION_registerCallback:
		{
			data.enforceInterface("com.zennolor.pavc.viera.service.DlnaServiceInterface");
			DlnaServiceCallbackInterface _arg0;
			// The incoming binder is wrapped by DlnaServiceCallbackStub.asInterface, so the
			// implementation receives a callable callback; a null binder yields null.
			_arg0 = DlnaServiceCallbackStub.asInterface(data.readStrongBinder());
			this.registerCallback(_arg0);
			// For a void method only the no-exception marker is written, matching the proxy, which
			// reads no result.
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterCallback:
		{
			data.enforceInterface("com.zennolor.pavc.viera.service.DlnaServiceInterface");
			DlnaServiceCallbackInterface _arg0;
			_arg0 = DlnaServiceCallbackStub.asInterface(data.readStrongBinder());
			this.unregisterCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_sendCommand:
		{
			data.enforceInterface("com.zennolor.pavc.viera.service.DlnaServiceInterface");
			DlnaCommand _arg0;
			// Presence flag from the proxy: 0 means a null command was sent and nothing else
			// follows.
			if ((0 != data.readInt()))
			{
				_arg0 = (DlnaCommand) com.zennolor.pavc.viera.service.DlnaCommand.CREATOR.createFromParcel(data);
			} else
			{
				_arg0 = null;
			}
			boolean _result = this.sendCommand(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_sendSyncCommand:
		{
			data.enforceInterface("com.zennolor.pavc.viera.service.DlnaServiceInterface");
			DlnaCommand _arg0;
			if ((0 != data.readInt()))
			{
				_arg0 = (DlnaCommand) com.zennolor.pavc.viera.service.DlnaCommand.CREATOR.createFromParcel(data);
			} else
			{
				_arg0 = null;
			}
			boolean _result = this.sendSyncCommand(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * The codes follow this order rather than the proxy's method order: unregisterCallback is +1
	 * and sendCommand is +2. Both sides read these constants.
	 */
	static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_sendCommand = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_sendSyncCommand = (IBinder.FIRST_CALL_TRANSACTION + 3);
}
