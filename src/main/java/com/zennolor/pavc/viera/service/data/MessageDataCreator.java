package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class MessageDataCreator.
 */
final class MessageDataCreator implements Parcelable.Creator {

	/**
	 * Creates the message data.
	 * 
	 * @param p the parcel
	 * 
	 * @return the message data
	 */
	public MessageData createMessageData(Parcel p) {
		// The parcel must hold fields in the order the MessageData(Parcel) constructor reads them.
		return (new MessageData(p));
	}

	/**
	 * Creates the message data array.
	 * 
	 * @param n the size
	 * 
	 * @return the message data[]
	 */
	public MessageData[] createMessageDataArray(int n) {
		// All slots start null. A negative n throws.
		return (new MessageData[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createMessageData(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createMessageDataArray(n);
	}
}
