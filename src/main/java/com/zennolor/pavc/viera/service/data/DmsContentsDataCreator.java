package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class DmsContentsDataCreator.
 */
final class DmsContentsDataCreator implements Parcelable.Creator {

	/**
	 * Creates the dms contents data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the dms contents data
	 */
	public DmsContentsData createDmsContentsData(Parcel p) {
		// The parcel must hold fields in the order the DmsContentsData(Parcel) constructor reads them.
		return (new DmsContentsData(p));
	}

	/**
	 * Creates the dms contents data array.
	 * 
	 * @param n the size
	 * 
	 * @return the dms contents data[]
	 */
	public DmsContentsData[] createDmsContentsDataArray(int n) {
		// All slots start null. A negative n throws.
		return (new DmsContentsData[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createDmsContentsData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createDmsContentsDataArray(n);
	}
}
