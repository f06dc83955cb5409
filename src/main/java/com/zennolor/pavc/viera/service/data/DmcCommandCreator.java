package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class DmcCommandCreator.
 */
final class DmcCommandCreator implements Parcelable.Creator {

	/**
	 * Creates the dmc command.
	 * 
	 * @param p the parcel
	 * 
	 * @return the dmc command
	 */
	public DmcCommand createDmcCommand(Parcel p) {
		// The parcel must hold fields in the order the DmcCommand(Parcel) constructor reads them.
		return (new DmcCommand(p));
	}

	/**
	 * Creates the dmc command array.
	 * 
	 * @param n the size
	 * 
	 * @return the dmc command[]
	 */
	public DmcCommand[] createDmcCommandArray(int n) {
		// All slots start null. A negative n throws.
		return (new DmcCommand[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createDmcCommand(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createDmcCommandArray(n);
	}
}
