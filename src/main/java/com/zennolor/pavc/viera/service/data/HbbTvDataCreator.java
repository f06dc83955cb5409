package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class HbbTvDataCreator.
 */
final class HbbTvDataCreator implements Parcelable.Creator {

	/**
	 * Creates the hbb tv data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the hbb tv data
	 */
	public HbbTvData createHbbTvData(Parcel p) {
		// The parcel must hold fields in the order the HbbTvData(Parcel) constructor reads them.
		return (new HbbTvData(p));
	}

	/**
	 * Creates the hbb tv data array.
	 * 
	 * @param n the size
	 * 
	 * @return the hbb tv data[]
	 */
	public HbbTvData[] createHbbTvDataArray(int n) {
		// All slots start null. A negative n throws.
		return (new HbbTvData[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createHbbTvData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createHbbTvDataArray(n);
	}
}
