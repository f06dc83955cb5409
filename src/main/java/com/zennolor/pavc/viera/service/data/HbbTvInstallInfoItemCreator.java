package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class HbbTvInstallInfoItemCreator.
 */
final class HbbTvInstallInfoItemCreator implements Parcelable.Creator {

	/**
	 * Creates the hbb tv install info item.
	 * 
	 * @param p the parcel
	 * 
	 * @return the hbb tv install info item
	 */
	public HbbTvInstallInfoItem createHbbTvInstallInfoItem(Parcel p) {
		// The parcel must hold fields in the order the HbbTvInstallInfoItem(Parcel) constructor reads them.
		return (new HbbTvInstallInfoItem(p));
	}

	/**
	 * Creates the hbb tv install info item array.
	 * 
	 * @param n the size
	 * 
	 * @return the hbb tv install info item[]
	 */
	public HbbTvInstallInfoItem[] createHbbTvInstallInfoItemArray(int n) {
		// All slots start null. A negative n throws.
		return (new HbbTvInstallInfoItem[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createHbbTvInstallInfoItem(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createHbbTvInstallInfoItemArray(n);
	}
}
