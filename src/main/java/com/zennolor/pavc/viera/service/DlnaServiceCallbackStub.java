/*
 * Receiving side of the callback interface: a Binder that turns incoming transaction codes back
 * into calls on the abstract callback methods a subclass implements. onTransact reads each
 * argument in the exact order the proxy wrote it and calls the method. It then writes a
 * no-exception marker followed by the boolean result as 1 or 0. asInterface gives callers either
 * the local object itself or a DlnaServiceCallbackProxy wrapping a remote binder.
 */
package com.zennolor.pavc.viera.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.pavc.viera.service.data.ServiceResponseData;
import com.zennolor.pavc.viera.service.data.SubscribeData;

import java.util.List;

public abstract class DlnaServiceCallbackStub extends Binder implements DlnaServiceCallbackInterface
{
	public DlnaServiceCallbackStub()
	{
		// Registers this object under the descriptor, so queryLocalInterface in the same process
		// finds it and asInterface can skip the proxy.
		this.attachInterface(this, "com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
	}

	public static DlnaServiceCallbackInterface asInterface(IBinder obj)
	{
		// A null binder yields null rather than a proxy around nothing.
		if ((obj == null))
		{
			return null;
		}
		IInterface iin = obj.queryLocalInterface("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
		// An object found in the same process is returned directly, so its calls skip parcel
		// packing.
		if (((iin != null) && (iin instanceof DlnaServiceCallbackInterface)))
		{
			return ((DlnaServiceCallbackInterface) iin);
		}
		return new DlnaServiceCallbackProxy(obj);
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
		// Answers the descriptor query with the same string the proxy writes as its token.
		case INTERFACE_TRANSACTION:
		{
			reply.writeString("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			return true;
		}
		case TRANSACTION_onError:
		{
			// Throws SecurityException if the token written by the caller does not match this
			// descriptor.
			data.enforceInterface("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			int _arg0;
			_arg0 = data.readInt();
			int _arg1;
			_arg1 = data.readInt();
			boolean _result = this.onError(_arg0, _arg1);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_onSubscribe:
		{
			data.enforceInterface("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			SubscribeData _arg0;
			// Reads the presence flag the proxy wrote: 0 means null was sent and no object bytes
			// follow.
			if ((0 != data.readInt()))
			{
				_arg0 = (SubscribeData) com.zennolor.pavc.viera.service.data.SubscribeData.CREATOR.createFromParcel(data);
			}
			else
			{
				_arg0 = null;
			}
			boolean _result = this.onSubscribe(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_onNotifyEvent:
		{
			data.enforceInterface("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			DlnaCommand _arg0;
			if ((0 != data.readInt()))
			{
				_arg0 = (DlnaCommand) com.zennolor.pavc.viera.service.DlnaCommand.CREATOR.createFromParcel(data);
			}
			else
			{
				_arg0 = null;
			}
			List<ServiceResponseData> _arg1;
			// Rebuilds the list written by writeTypedList, creating one element per entry through
			// ServiceResponseData.CREATOR.
			_arg1 = data.createTypedArrayList(com.zennolor.pavc.viera.service.data.ServiceResponseData.CREATOR);
			boolean _result = this.onNotifyEvent(_arg0, _arg1);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_onNotifySearchEvent:
		{
			data.enforceInterface("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			int _arg0;
			_arg0 = data.readInt();
			boolean _result = this.onNotifySearchEvent(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_onNotifyMessage:
		{
			data.enforceInterface("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			int _arg0;
			_arg0 = data.readInt();
			int _arg1;
			_arg1 = data.readInt();
			int _arg2;
			_arg2 = data.readInt();
			int _arg3;
			_arg3 = data.readInt();
			String _arg4;
			_arg4 = data.readString();
			boolean _result = this.onNotifyMessage(_arg0, _arg1, _arg2, _arg3, _arg4);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_onP2pEvent:
		{
			data.enforceInterface("com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface");
			boolean _arg0;
			// The boolean arrives as an int; any nonzero value is true.
			_arg0 = (0 != data.readInt());
			P2PCallbackData _arg1;
			if ((0 != data.readInt()))
			{
				_arg1 = (P2PCallbackData) com.zennolor.pavc.viera.service.P2PCallbackData.CREATOR.createFromParcel(data);
			}
			else
			{
				_arg1 = null;
			}
			boolean _result = this.onP2pEvent(_arg0, _arg1);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		}
		// Codes not listed above fall through to Binder's own handling.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * Codes count up from FIRST_CALL_TRANSACTION, from onError at +0 to onP2pEvent at +5. Proxy
	 * and stub both read these constants, so any peer built separately must use the same
	 * numbering.
	 */
	static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_onSubscribe = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_onNotifyEvent = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_onNotifySearchEvent = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_onNotifyMessage = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_onP2pEvent = (IBinder.FIRST_CALL_TRANSACTION + 5);
}
