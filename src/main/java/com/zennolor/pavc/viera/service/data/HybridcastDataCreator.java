package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class HybridcastDataCreator.
 */
final class HybridcastDataCreator implements Parcelable.Creator {

	/**
	 * Creates the hybridcast data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the hybridcast data
	 */
	public HybridcastData createHybridcastData(Parcel p) {
		// The parcel must hold fields in the order the HybridcastData(Parcel) constructor reads them.
		return (new HybridcastData(p));
	}

	/**
	 * Creates the hybridcast data array.
	 * 
	 * @param n the size
	 * 
	 * @return the hybridcast data[]
	 */
	public HybridcastData[] createHybridcastDataArray(int n) {
		// All slots start null. A negative n throws.
		return (new HybridcastData[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createHybridcastData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createHybridcastDataArray(n);
	}
}
