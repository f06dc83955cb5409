package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class AppendUploadDataCreator.
 */
final class AppendUploadDataCreator implements Parcelable.Creator {
	
	/**
	 * Creates the append upload data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the append upload data
	 */
	public AppendUploadData createAppendUploadData(Parcel p) {
		// The parcel must hold fields in the order the AppendUploadData(Parcel) constructor reads
		// them.
		return (new AppendUploadData(p));
	}
	
	/**
	 * Creates the append upload data array.
	 * 
	 * @param n the size
	 * 
	 * @return the append upload data[]
	 */
	public AppendUploadData[] createAppendUploadDataArray(int n) {
		// All slots start null. A negative n throws NegativeArraySizeException.
		return (new AppendUploadData[n]);
	}

	/**
	 * Returned as Object because the Creator is raw, so callers must cast it.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createAppendUploadData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createAppendUploadDataArray(n);
	}
}
