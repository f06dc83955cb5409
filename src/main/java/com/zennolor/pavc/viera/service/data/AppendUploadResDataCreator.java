package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class AppendUploadResDataCreator.
 */
final class AppendUploadResDataCreator implements Parcelable.Creator {

	/**
	 * Creates the append upload res data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the append upload res data
	 */
	public AppendUploadResData createAppendUploadResData(Parcel p) {
		// The parcel must hold fields in the order the AppendUploadResData(Parcel) constructor reads them.
		return (new AppendUploadResData(p));
	}

	/**
	 * Creates the append upload res data array.
	 * 
	 * @param n the size
	 * 
	 * @return the append upload res data[]
	 */
	public AppendUploadResData[] createAppendUploadResDataArray(int n) {
		// All slots start null. A negative n throws.
		return (new AppendUploadResData[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createAppendUploadResData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createAppendUploadResDataArray(n);
	}
}
