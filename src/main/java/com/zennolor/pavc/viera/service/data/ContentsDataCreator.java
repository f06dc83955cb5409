package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class ContentsDataCreator.
 */
final class ContentsDataCreator implements Parcelable.Creator<ContentsData> {

	/**
	 * Creates the contents data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the contents data
	 */
	public ContentsData createContentsData(Parcel p) {
		// The parcel must hold fields in the order the ContentsData(Parcel) constructor reads them.
		return (new ContentsData(p));
	}

	/**
	 * Creates the contents data array.
	 * 
	 * @param n the size
	 * 
	 * @return the contents data[]
	 */
	public ContentsData[] createContentsDataArray(int n) {
		// All slots start null. A negative n throws.
		return (new ContentsData[n]);
	}

	/**
	 * Typed, so a caller gets a ContentsData without a cast.
	 */
	@Override
	public ContentsData createFromParcel(Parcel p) {
		return createContentsData(p);
	}

	@Override
	public ContentsData[] newArray(int n) {
		return createContentsDataArray(n);
	}
}
