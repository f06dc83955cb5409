package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class DmrTransportSubscribeDataCreator.
 */
final class DmrTransportSubscribeDataCreator implements Parcelable.Creator {

	/**
	 * Creates the dmr transport subscribe data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the dmr transport subscribe data
	 */
	public DmrTransportSubscribeData createDmrTransportSubscribeData(Parcel p) {
		// The parcel must hold fields in the order the DmrTransportSubscribeData(Parcel) constructor reads them.
		return (new DmrTransportSubscribeData(p));
	}

	/**
	 * Creates the dmr transport subscribe data array.
	 * 
	 * @param n the size
	 * 
	 * @return the dmr transport subscribe data[]
	 */
	public DmrTransportSubscribeData[] createDmrTransportSubscribeDataArray(int n) {
		// All slots start null. A negative n throws.
		return (new DmrTransportSubscribeData[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createDmrTransportSubscribeData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createDmrTransportSubscribeDataArray(n);
	}
}
