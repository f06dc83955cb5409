package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class DmpContentsDataCreator.
 */
final class DmpContentsDataCreator implements Parcelable.Creator {

	/**
	 * Creates the dmp contents data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the dmp contents data
	 */
	public DmpContentsData createDmpContentsData(Parcel p) {
		// The parcel must hold fields in the order the DmpContentsData(Parcel) constructor reads them.
		return (new DmpContentsData(p));
	}

	/**
	 * Creates the dmp contents data array.
	 * 
	 * @param n the size
	 * 
	 * @return the dmp contents data[]
	 */
	public DmpContentsData[] createDmpContentsDataArray(int n) {
		// All slots start null. A negative n throws.
		return (new DmpContentsData[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createDmpContentsData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createDmpContentsDataArray(n);
	}
}
