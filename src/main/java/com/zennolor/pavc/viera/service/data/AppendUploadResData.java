/*
 * Holds the resource details of an upload (import URI, protocol info, duration, size) as strings
 * that start empty, and passes them as a Parcelable nested inside AppendUploadData.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AppendUploadResData implements Parcelable {

	private String mDuration;
	private String mImportUri;
	private String mProtocolInfo;
	private String mSize;

	public static final Parcelable.Creator CREATOR = new AppendUploadResDataCreator();

	public AppendUploadResData() {
		mDuration = "";
		mImportUri = "";
		mProtocolInfo = "";
		mSize = "";
	}

	AppendUploadResData(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getDuration() {
		return mDuration;
	}

	public String getImportUri() {
		return mImportUri;
	}

	public String getProtocolInfo() {
		return mProtocolInfo;
	}

	public String getSize() {
		return mSize;
	}

	/**
	 * Reads in the order writeToParcel writes: import URI, protocol info, duration, size. This is
	 * not the declaration order, so a change to one method must be made in the other.
	 */
	public void readFromParcel(Parcel source) {
		mImportUri = source.readString();
		mProtocolInfo = source.readString();
		mDuration = source.readString();
		mSize = source.readString();
	}

	public void setDuration(String duration) {
		mDuration = duration;
		return;
	}

	public void setImportUri(String importUri) {
		mImportUri = importUri;
		return;
	}

	public void setProtocolInfo(String protocolInfo) {
		mProtocolInfo = protocolInfo;
		return;
	}

	public void setSize(String size) {
		mSize = size;
		return;
	}

	@Override
	public String toString() {
		// Uses Class.toString() where AppendUploadData uses the simple name, so the header shows
		// "class" followed by the fully qualified name.
		String buf = String.format("[ %s ]", AppendUploadResData.class.toString());
		buf += " ImportUri: " + mImportUri + ", ProtocolInfo: " + mProtocolInfo + ", Duration: " + mDuration
				+ ", Size: " + mSize;
		return buf;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mImportUri);
		dest.writeString(mProtocolInfo);
		dest.writeString(mDuration);
		dest.writeString(mSize);
	}
}
