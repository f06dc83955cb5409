/*
 * Builds P2PCallbackData objects and arrays for Android's Parcelable machinery. createFromParcel
 * and newArray just delegate to the two helper methods, which construct data from the parcel or
 * allocate an empty array.
 */
package com.zennolor.pavc.viera.service;

import android.os.Parcel;
import android.os.Parcelable;

final class P2PCallbackDataCreator implements Parcelable.Creator<P2PCallbackData>
{
	public P2PCallbackData fromParcel(Parcel p)
	{
		return (new P2PCallbackData(p));
	}

	public P2PCallbackData[] newP2PCallbackArray(int size)
	{
		return new P2PCallbackData[size];
	}

	@Override
	public P2PCallbackData createFromParcel(Parcel source)
	{
		return fromParcel(source);
	}

	@Override
	public P2PCallbackData[] newArray(int size)
	{
		return newP2PCallbackArray(size);
	}
}
