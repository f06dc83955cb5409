package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class HbbTvLaunchInfoItemCreator.
 */
final class HbbTvLaunchInfoItemCreator implements Parcelable.Creator {

	/**
	 * Creates the hbb tv launch info item.
	 * 
	 * @param p the parcel
	 * 
	 * @return the hbb tv launch info item
	 */
	public HbbTvLaunchInfoItem createHbbTvLaunchInfoItem(Parcel p) {
		// The parcel must hold fields in the order the HbbTvLaunchInfoItem(Parcel) constructor reads them.
		return (new HbbTvLaunchInfoItem(p));
	}

	/**
	 * Creates the hbb tv launch info item array.
	 * 
	 * @param n the size
	 * 
	 * @return the hbb tv launch info item[]
	 */
	public HbbTvLaunchInfoItem[] createHbbTvLaunchInfoItemArray(int n) {
		// All slots start null. A negative n throws.
		return (new HbbTvLaunchInfoItem[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createHbbTvLaunchInfoItem(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createHbbTvLaunchInfoItemArray(n);
	}
}
