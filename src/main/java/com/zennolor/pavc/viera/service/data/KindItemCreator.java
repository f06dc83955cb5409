package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class KindItemCreator.
 */
final class KindItemCreator implements Parcelable.Creator {

	/**
	 * Creates the kind item.
	 * 
	 * @param p the parcel
	 * 
	 * @return the kind item
	 */
	public KindItem createKindItem(Parcel p) {
		// The parcel must hold fields in the order the KindItem(Parcel) constructor reads them.
		return (new KindItem(p));
	}

	/**
	 * Creates the kind item array.
	 * 
	 * @param n the size
	 * 
	 * @return the kind item[]
	 */
	public KindItem[] createKindItemArray(int n) {
		// All slots start null. A negative n throws.
		return (new KindItem[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createKindItem(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createKindItemArray(n);
	}
}
