package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class ServiceResponseDataCreator.
 */
final class ServiceResponseDataCreator implements Parcelable.Creator {
	
	/**
	 * Creates the service response data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the service response data
	 */
	public ServiceResponseData createServiceResponseData(Parcel p) {
		// The parcel must hold fields in the order the ServiceResponseData(Parcel) constructor
		// reads them.
		return (new ServiceResponseData(p));
	}
	
	/**
	 * Creates the service response data array.
	 * 
	 * @param n the size
	 * 
	 * @return the service response data[]
	 */
	public ServiceResponseData[] createServiceResponseDataArray(int n) {
		// Every slot starts null. A negative n throws NegativeArraySizeException.
		return (new ServiceResponseData[n]);
	}

	/**
	 * Raw Creator, so callers must cast this Object result back to ServiceResponseData.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createServiceResponseData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createServiceResponseDataArray(n);
	}
}
