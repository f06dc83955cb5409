package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class NrcCommandCreator.
 */
final class NrcCommandCreator implements Parcelable.Creator {

	/**
	 * Creates the nrc command.
	 * 
	 * @param p the parcel
	 * 
	 * @return the nrc command
	 */
	public NrcCommand createNrcCommand(Parcel p) {
		// The parcel must hold fields in the order the NrcCommand(Parcel) constructor reads them.
		return (new NrcCommand(p));
	}

	/**
	 * Creates the nrc command array.
	 * 
	 * @param n the size
	 * 
	 * @return the nrc command[]
	 */
	public NrcCommand[] createNrcCommandArray(int n) {
		// All slots start null. A negative n throws.
		return (new NrcCommand[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createNrcCommand(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createNrcCommandArray(n);
	}
}
