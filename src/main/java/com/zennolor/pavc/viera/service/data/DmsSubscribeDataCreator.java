package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class DmsSubscribeDataCreator.
 */
final class DmsSubscribeDataCreator implements Parcelable.Creator {

	/**
	 * Creates the dms subscribe data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the dms subscribe data
	 */
	public DmsSubscribeData createDmsSubscribeData(Parcel p) {
		// The parcel must hold fields in the order the DmsSubscribeData(Parcel) constructor reads them.
		return (new DmsSubscribeData(p));
	}

	/**
	 * Creates the dms subscribe data array.
	 * 
	 * @param n the size
	 * 
	 * @return the dms subscribe data[]
	 */
	public DmsSubscribeData[] createDmsSubscribeDataArray(int n) {
		// All slots start null. A negative n throws.
		return (new DmsSubscribeData[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createDmsSubscribeData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createDmsSubscribeDataArray(n);
	}
}
