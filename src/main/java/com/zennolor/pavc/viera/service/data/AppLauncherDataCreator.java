package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class AppLauncherDataCreator.
 */
final class AppLauncherDataCreator implements Parcelable.Creator {
	
	/**
	 * Creates the app launcher data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the app launcher data
	 */
	public AppLauncherData createAppLauncherData(Parcel p) {
		// The parcel must hold fields in the order the AppLauncherData(Parcel) constructor reads
		// them.
		return (new AppLauncherData(p));
	}
	
	/**
	 * Creates the app launcher data array.
	 * 
	 * @param n the size
	 * 
	 * @return the app launcher data[]
	 */
	public AppLauncherData[] createAppLauncherDataArray(int n) {
		// Every slot starts null. A negative n throws NegativeArraySizeException.
		return (new AppLauncherData[n]);
	}

	/**
	 * Raw Creator, so the typed result is returned as Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createAppLauncherData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createAppLauncherDataArray(n);
	}
}
