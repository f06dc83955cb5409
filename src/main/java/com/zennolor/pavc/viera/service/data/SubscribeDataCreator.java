package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class SubscribeDataCreator.
 */
final class SubscribeDataCreator implements Parcelable.Creator {
	
	/**
	 * Creates the subscribe data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the subscribe data
	 */
	public SubscribeData createSubscribeData(Parcel p) {
		// Reads from the parcel's current position, in the order the SubscribeData(Parcel)
		// constructor expects.
		return (new SubscribeData(p));
	}
	
	/**
	 * Creates the subscribe data array.
	 * 
	 * @param n the size
	 * 
	 * @return the subscribe data[]
	 */
	public SubscribeData[] createSubscribeDataArray(int n) {
		// Returns n null slots. A negative n throws.
		return (new SubscribeData[n]);
	}

	/**
	 * Widened to Object because the Creator is raw.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createSubscribeData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createSubscribeDataArray(n);
	}
}
