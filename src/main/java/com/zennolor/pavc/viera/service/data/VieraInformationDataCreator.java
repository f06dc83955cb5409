package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class VieraInformationDataCreator.
 */
final class VieraInformationDataCreator implements Parcelable.Creator {

	/**
	 * Creates the viera information data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the viera information data
	 */
	public VieraInformationData createVieraInformationData(Parcel p) {
		// The parcel must hold fields in the order the VieraInformationData(Parcel) constructor
		// reads them.
		return (new VieraInformationData(p));
	}

	/**
	 * Creates the viera information data array.
	 * 
	 * @param n the size
	 * 
	 * @return the viera information data[]
	 */
	public VieraInformationData[] createVieraInformationDataArray(int n) {
		// Every slot starts null. A negative n throws NegativeArraySizeException.
		return (new VieraInformationData[n]);
	}

	/**
	 * Raw Creator, so callers must cast this result to VieraInformationData.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createVieraInformationData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createVieraInformationDataArray(n);
	}
}
