package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class ContentItemCreator.
 */
final class ContentItemCreator implements Parcelable.Creator {

	/**
	 * Creates the content item.
	 * 
	 * @param p the parcel
	 * 
	 * @return the content item
	 */
	public ContentItem createContentItem(Parcel p) {
		// The parcel must hold fields in the order the ContentItem(Parcel) constructor reads them.
		return (new ContentItem(p));
	}

	/**
	 * Creates the content item array.
	 * 
	 * @param n the size
	 * 
	 * @return the content item[]
	 */
	public ContentItem[] createContentItemArray(int n) {
		// All slots start null. A negative n throws.
		return (new ContentItem[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createContentItem(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createContentItemArray(n);
	}
}
