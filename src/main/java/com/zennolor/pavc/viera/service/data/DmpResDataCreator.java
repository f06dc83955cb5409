package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class DmpResDataCreator.
 */
final class DmpResDataCreator implements Parcelable.Creator {

	/**
	 * Creates the dmp res data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the dmp res data
	 */
	public DmpResData createDmpResData(Parcel p) {
		// The parcel must hold fields in the order the DmpResData(Parcel) constructor reads them.
		return (new DmpResData(p));
	}

	/**
	 * Creates the dmp res data array.
	 * 
	 * @param n the size
	 * 
	 * @return the dmp res data[]
	 */
	public DmpResData[] createDmpResDataArray(int n) {
		// All slots start null. A negative n throws.
		return (new DmpResData[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createDmpResData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createDmpResDataArray(n);
	}
}
