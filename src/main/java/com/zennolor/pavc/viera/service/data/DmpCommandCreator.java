package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class DmpCommandCreator.
 */
final class DmpCommandCreator implements Parcelable.Creator {

	/**
	 * Creates the dmp command.
	 * 
	 * @param p the parcel
	 * 
	 * @return the dmp command
	 */
	public DmpCommand createDmpCommand(Parcel p) {
		// The parcel must hold fields in the order the DmpCommand(Parcel) constructor reads them.
		return (new DmpCommand(p));
	}

	/**
	 * Creates the dmp command array.
	 * 
	 * @param n the size
	 * 
	 * @return the dmp command[]
	 */
	public DmpCommand[] createDmpCommandArray(int n) {
		// All slots start null. A negative n throws.
		return (new DmpCommand[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createDmpCommand(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createDmpCommandArray(n);
	}
}
