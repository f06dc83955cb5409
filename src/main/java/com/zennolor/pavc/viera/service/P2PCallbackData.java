/*
 * Parcelable result of a P2P operation, handed to listeners and remote callbacks, holding an event
 * type, subscription id, port and error code. A new instance starts with event type 0.
 */
package com.zennolor.pavc.viera.service;

import android.os.Parcel;
import android.os.Parcelable;

public class P2PCallbackData implements Parcelable {
	private static final String TAG = P2PCallbackData.class.getSimpleName();

	private int eventType;
	private String subscriptionId;
	private int port;
	private int errorCode;
	private int flags = 0;

	public P2PCallbackData() {
		this.eventType = 0;
	}

	protected P2PCallbackData(Parcel in) {
		this.readFromParcel(in);
	}

	public static final Parcelable.Creator CREATOR = new P2PCallbackDataCreator();

	public int getEventType() {
		return this.eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	/**
	 * Reads the four fields in exactly the order writeToParcel writes them: int, string, int, int.
	 * Changing only one side misaligns every field after the change.
	 */
	public void readFromParcel(Parcel in) {
		eventType = in.readInt();
		subscriptionId = in.readString();
		port = in.readInt();
		errorCode = in.readInt();
	}

	public void setSubscriptionId(String d) {
		this.subscriptionId = d;
		return;
	}

	public String getSubscriptionId() {
		return this.subscriptionId;
	}

	public void setPort(int p) {
		this.port = p;
		return;
	}

	public int getPort() {
		return this.port;
	}

	public void setErrorCode(int e) {
		this.errorCode = e;
		return;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public void setFlags(int f) {
		this.flags = f;
		return;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The flags parameter is the Parcelable write flag and is separate from the flags field of the
	 * same name.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.eventType);
		out.writeString(this.subscriptionId);
		out.writeInt(this.port);
		out.writeInt(this.errorCode);
	}

}
