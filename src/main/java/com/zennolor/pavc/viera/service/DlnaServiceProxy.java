/*
 * Client side of the service interface. Each method writes the interface token and its argument to
 * a Parcel, sends it through the stored IBinder with a DlnaServiceStub2 transaction code, and
 * checks the reply for a remote exception. Callback registration passes the callback's binder, so
 * the service can call back through DlnaServiceCallbackStub. The two command methods also read
 * back a boolean result.
 */
package com.zennolor.pavc.viera.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class DlnaServiceProxy implements DlnaServiceInterface
{
	private IBinder binder;

	DlnaServiceProxy(IBinder binder)
	{
		this.binder = binder;
	}

	@Override
	public IBinder asBinder()
	{
		return binder;
	}

	@Override
	public void registerCallback(DlnaServiceCallbackInterface callback) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.zennolor.pavc.viera.service.DlnaServiceInterface");
			// Only the binder crosses the process boundary; a null callback sends a null binder,
			// which the stub turns back into null.
			data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
			binder.transact(DlnaServiceStub2.TRANSACTION_registerCallback, data, reply, 0);
			reply.readException();
		} finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean sendCommand(DlnaCommand command) throws RemoteException
	{
		boolean result = false;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.zennolor.pavc.viera.service.DlnaServiceInterface");
			if (command != null)
			{
				// Writes the presence flag: 1 means command bytes follow, 0 means null was passed.
				data.writeInt(Integer.valueOf(1));
				command.writeToParcel(data, 0);
			} else
			{
				data.writeInt(Integer.valueOf(0));
			}
			binder.transact(DlnaServiceStub2.TRANSACTION_sendCommand, data, reply, 0);
			reply.readException();
			result = (reply.readInt() != 0);
		} finally
		{
			reply.recycle();
			data.recycle();
		}

		return result;
	}

	@Override
	public boolean sendSyncCommand(DlnaCommand command) throws RemoteException
	{
		boolean result = false;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.zennolor.pavc.viera.service.DlnaServiceInterface");
			if (command != null)
			{
				data.writeInt(Integer.valueOf(1));
				command.writeToParcel(data, 0);
			} else
			{
				data.writeInt(Integer.valueOf(0));
			}
			// Uses the same parcel layout as sendCommand; only the transaction code differs.
			binder.transact(DlnaServiceStub2.TRANSACTION_sendSyncCommand, data, reply, 0);
			reply.readException();
			result = (reply.readInt() != 0);
		} finally
		{
			reply.recycle();
			data.recycle();
		}

		return result;
	}

	@Override
	public void unregisterCallback(DlnaServiceCallbackInterface callback) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.zennolor.pavc.viera.service.DlnaServiceInterface");
			data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
			binder.transact(DlnaServiceStub2.TRANSACTION_unregisterCallback, data, reply, 0);
			// No result int is read here, because for this call the stub writes only the
			// no-exception marker.
			reply.readException();
		} finally
		{
			reply.recycle();
			data.recycle();
		}
	}
}
