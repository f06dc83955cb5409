package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class UpnpCommandCreator.
 */
final class UpnpCommandCreator implements Parcelable.Creator {

	/**
	 * Creates the upnp command.
	 * 
	 * @param p the parcel
	 * 
	 * @return the upnp command
	 */
	public UpnpCommand createUpnpCommand(Parcel p) {
		// Goes through the package-private constructor, which passes the parcel to the base class
		// before reading this class's own fields.
		return (new UpnpCommand(p));
	}

	/**
	 * Creates the upnp command array.
	 * 
	 * @param n the size
	 * 
	 * @return the upnp command[]
	 */
	public UpnpCommand[] createUpnpCommandArray(int n) {
		// All slots start null. A negative n throws.
		return (new UpnpCommand[n]);
	}

	/**
	 * The typed result is returned as Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createUpnpCommand(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createUpnpCommandArray(n);
	}
}
