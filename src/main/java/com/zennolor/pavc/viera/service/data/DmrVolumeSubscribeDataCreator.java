package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class DmrVolumeSubscribeDataCreator.
 */
final class DmrVolumeSubscribeDataCreator implements Parcelable.Creator {

	/**
	 * Creates the dmr volume subscribe data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the dmr volume subscribe data
	 */
	public DmrVolumeSubscribeData createDmrVolumeSubscribeData(Parcel p) {
		// The parcel must hold fields in the order the DmrVolumeSubscribeData(Parcel) constructor reads them.
		return (new DmrVolumeSubscribeData(p));
	}

	/**
	 * Creates the dmr volume subscribe data array.
	 * 
	 * @param n the size
	 * 
	 * @return the dmr volume subscribe data[]
	 */
	public DmrVolumeSubscribeData[] createDmrVolumeSubscribeDataArray(int n) {
		// All slots start null. A negative n throws.
		return (new DmrVolumeSubscribeData[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createDmrVolumeSubscribeData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createDmrVolumeSubscribeDataArray(n);
	}
}
