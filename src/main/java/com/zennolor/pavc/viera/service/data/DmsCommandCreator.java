package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class DmsCommandCreator.
 */
final class DmsCommandCreator implements Parcelable.Creator {

	/**
	 * Creates the dms command.
	 * 
	 * @param p the parcel
	 * 
	 * @return the dms command
	 */
	public DmsCommand createDmsCommand(Parcel p) {
		// The parcel must hold fields in the order the DmsCommand(Parcel) constructor reads them.
		return (new DmsCommand(p));
	}

	/**
	 * Creates the dms command array.
	 * 
	 * @param n the size
	 * 
	 * @return the dms command[]
	 */
	public DmsCommand[] createDmsCommandArray(int n) {
		// All slots start null. A negative n throws.
		return (new DmsCommand[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createDmsCommand(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createDmsCommandArray(n);
	}
}
