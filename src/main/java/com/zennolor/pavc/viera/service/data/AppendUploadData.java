/*
 * Holds one upload record (id, parent id, device, path, title, UPnP class, date) plus an optional
 * AppendUploadResData with resource details, and passes it as a Parcelable. Getters for duration,
 * import URI, protocol info and size read through to that nested record. The parcel order is id,
 * parent id, device, path, title, class, date, then the nested record. This differs from the field
 * declaration order, so both parcel methods must change together.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AppendUploadData implements Parcelable {

	private String mDate;
	private String mId;
	private String mParentId;
	private String mUploadDevice;
	private String mUploadPath;
	private String mTitle;
	private String mUpnpClass;
	private AppendUploadResData mRes;

	public static final Parcelable.Creator CREATOR = new AppendUploadDataCreator();

	/**
	 * Every string starts empty and the nested record null, so the pass-through getters return
	 * their no-record defaults until setRes is called.
	 */
	public AppendUploadData() {
		mDate = "";
		mId = "";
		mParentId = "";
		mUploadDevice = "";
		mUploadPath = "";
		mTitle = "";
		mUpnpClass = "";
		mRes = null;
	}

	AppendUploadData(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getDate() {
		return mDate;
	}

	public String getDuration() {
		return (mRes != null) ? mRes.getDuration() : null;
	}

	public String getId() {
		return mId;
	}

	public String getImportUri() {
		return (mRes != null) ? mRes.getImportUri() : null;
	}

	public String getParentId() {
		return mParentId;
	}

	public String getProtocolInfo() {
		return (mRes != null) ? mRes.getProtocolInfo() : null;
	}

	public AppendUploadResData getRes() {
		return mRes;
	}

	/**
	 * Returns an empty string when there is no nested record, unlike the other pass-through
	 * getters, which return null.
	 */
	public String getSize() {
		return (mRes != null) ? mRes.getSize() : "";
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUploadDevice() {
		return mUploadDevice;
	}
	
	public String getUploadPath() {
		return mUploadPath;
	}

	public String getUpnpClass() {
		return mUpnpClass;
	}

	/**
	 * Must mirror writeToParcel exactly: mDate is read seventh, after mUpnpClass, not first as
	 * declared.
	 */
	public void readFromParcel(Parcel source) {
		mId = source.readString();
		mParentId = source.readString();
		mUploadDevice = source.readString();
		mUploadPath = source.readString();
		mTitle = source.readString();
		mUpnpClass = source.readString();
		mDate = source.readString();
		mRes = source.readParcelable(AppendUploadResData.class.getClassLoader());
	}

	public void setDate(String date) {
		mDate = date;
		return;
	}

	public void setId(String id) {
		mId = id;
		return;
	}

	public void setParentId(String parentId) {
		mParentId = parentId;
		return;
	}

	public void setRes(AppendUploadResData res) {
		mRes = res;
		return;
	}

	public void setTitle(String title) {
		mTitle = title;
		return;
	}

	public void setUploadDevice(String uploadDevice) {
		mUploadDevice = uploadDevice;
		return;
	}

	public void setUploadPath(String uploadPath) {
		mUploadPath = uploadPath;
		return;
	}

	public void setUpnpClass(String upnpClass) {
		mUpnpClass = upnpClass;
		return;
	}

	@Override
	public String toString() {
		String buf = String.format("[ %s ]", AppendUploadData.class.getSimpleName());
		// Prints the nested record's own toString inside parentheses, or "null" when there is
		// none.
		buf += " ID: " + mId + ", ParentID: " + mParentId + ", Device: " + mUploadDevice + ", Path: " + mUploadPath
				+ ", Title: " + mTitle + ", UpnpClass: " + mUpnpClass + ", Date: " + mDate + ", mRes: " + "(" + ((mRes != null) ? mRes.toString() : "null") + ")";
		return buf;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mId);
		dest.writeString(mParentId);
		dest.writeString(mUploadDevice);
		dest.writeString(mUploadPath);
		dest.writeString(mTitle);
		dest.writeString(mUpnpClass);
		dest.writeString(mDate);
		dest.writeParcelable(mRes, flags);
	}
}
