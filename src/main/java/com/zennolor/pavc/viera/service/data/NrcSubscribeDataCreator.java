package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class NrcSubscribeDataCreator.
 */
final class NrcSubscribeDataCreator implements Parcelable.Creator {
	
	/**
	 * Creates the nrc subscribe data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the nrc subscribe data
	 */
	public NrcSubscribeData createNrcSubscribeData(Parcel p) {
		// Reads from the parcel's current position, in the order the NrcSubscribeData(Parcel)
		// constructor expects.
		return (new NrcSubscribeData(p));
	}
	
	/**
	 * Creates the nrc subscribe data array.
	 * 
	 * @param n the size
	 * 
	 * @return the nrc subscribe data[]
	 */
	public NrcSubscribeData[] createNrcSubscribeDataArray(int n) {
		// Returns n null slots. A negative n throws NegativeArraySizeException.
		return (new NrcSubscribeData[n]);
	}

	/**
	 * The typed result is widened to Object to fit the raw Creator.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createNrcSubscribeData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createNrcSubscribeDataArray(n);
	}
}
