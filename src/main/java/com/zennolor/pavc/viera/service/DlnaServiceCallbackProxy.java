/*
 * Client side of the callback interface. Each method packs its arguments into a Parcel and sends
 * them through the stored IBinder, using the transaction code from DlnaServiceCallbackStub. It
 * then reads back an exception marker and an int result. The write order in each method must match
 * the read order in the stub's matching onTransact case, or the receiver will read fields into the
 * wrong arguments. DlnaServiceCallbackStub.asInterface creates this proxy when the binder does not
 * belong to a local object.
 */
package com.zennolor.pavc.viera.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.pavc.viera.service.data.ServiceResponseData;
import com.zennolor.pavc.viera.service.data.SubscribeData;

import java.util.List;

class DlnaServiceCallbackProxy implements DlnaServiceCallbackInterface
{
	/**
	 * Remote endpoint that every call is forwarded through; asBinder returns it unchanged.
	 */
	private IBinder binder;

	DlnaServiceCallbackProxy(IBinder binder)
	{
		this.binder = binder;
	}

	@Override
	public IBinder asBinder()
	{
		return binder;
	}

	@Override
	public boolean onError(int errorType, int errorCode) throws RemoteException
	{
		boolean result = false;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			data.writeInt(errorType);
			data.writeInt(errorCode);
			// Flag 0 makes this a blocking two-way call, so reply holds the receiver's answer when
			// transact returns.
			binder.transact(DlnaServiceCallbackStub.TRANSACTION_onError, data, reply, 0);
			// Rethrows an exception the receiver reported instead of a no-exception marker; it
			// must run before the result is read, because the marker comes first in the reply.
			reply.readException();
			// The stub writes 1 for true and 0 for false, so any nonzero int counts as true.
			result = (reply.readInt() != 0);
		} finally
		{
			// Recycled in finally, so both pooled parcels are returned even when transact or
			// readException throws.
			reply.recycle();
			data.recycle();
		}

		return result;
	}

	@Override
	public boolean onSubscribe(SubscribeData subscribeData) throws RemoteException
	{
		boolean result = false;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			// A leading 1 or 0 tells the stub whether an object follows, which lets null travel:
			// null writes only 0, and the stub then passes null to onSubscribe.
			if (subscribeData != null)
			{
				data.writeInt(1);
				subscribeData.writeToParcel(data, 0);
			} else
			{
				data.writeInt(0);
			}
			binder.transact(DlnaServiceCallbackStub.TRANSACTION_onSubscribe, data, reply, 0);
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
	public boolean onNotifyEvent(DlnaCommand command, List results) throws RemoteException
	{
		boolean result = false;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			if (command != null)
			{
				data.writeInt(1);
				command.writeToParcel(data, 0);
			} else
			{
				data.writeInt(0);
			}
			// The list is cast to ServiceResponseData elements, because the stub rebuilds each
			// entry with that class's CREATOR.
			data.writeTypedList((List<ServiceResponseData>) results);
			binder.transact(DlnaServiceCallbackStub.TRANSACTION_onNotifyEvent, data, reply, 0);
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
	public boolean onNotifySearchEvent(int msearchEvent) throws RemoteException
	{
		boolean result = false;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			data.writeInt(msearchEvent);
			binder.transact(DlnaServiceCallbackStub.TRANSACTION_onNotifySearchEvent, data, reply, 0);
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
	public boolean onNotifyMessage(int responseCode, int type, int category, int time, String message)
			throws RemoteException
	{
		boolean result = false;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			data.writeInt(responseCode);
			data.writeInt(type);
			data.writeInt(category);
			data.writeInt(time);
			data.writeString(message);
			binder.transact(DlnaServiceCallbackStub.TRANSACTION_onNotifyMessage, data, reply, 0);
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
	public boolean onP2pEvent(boolean isSending, P2PCallbackData packtData) throws RemoteException
	{
		boolean result = false;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			// The boolean is sent as an int, since the stub reads it with readInt and treats any
			// nonzero value as true.
			data.writeInt((isSending) ? 1 : 0);
			if (packtData != null)
			{
				data.writeInt(1);
				packtData.writeToParcel(data, 0);
			} else
			{
				data.writeInt(0);
			}
			binder.transact(DlnaServiceCallbackStub.TRANSACTION_onP2pEvent, data, reply, 0);
			reply.readException();
			result = (0 != reply.readInt());
		} finally
		{
			reply.recycle();
			data.recycle();
		}

		return result;
	}
}
