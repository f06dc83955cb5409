/*
 * Carries a file path and an AppendUploadData record on top of DlnaCommand, and moves them between
 * components as a Parcelable.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.DlnaCommand;

public class AppendCommand extends DlnaCommand implements Parcelable {

	public static final int APPEND_COMMAND_TYPE_NONE = -1;

	public static final int APPEND_COMMAND_TYPE_GET_UPLOAD_INFOMATION = 1;
	private String mPath;
	
	private  AppendUploadData mAppendUploadData;
	
	public static final Parcelable.Creator CREATOR = new AppendCommandCreator();

	public AppendCommand() {
		super();
	}
	
	/**
	 * The superclass reads its part of the parcel first; readFromParcel then reads the path and
	 * the upload data in the order writeToParcel writes them.
	 */
	AppendCommand(Parcel in) {
		super(in);
		readFromParcel(in);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public AppendUploadData getAppendUploadData() {
		return mAppendUploadData;
	}

	public String getPath() {
		return mPath;
	}
	
	@Override
	public void readFromParcel(Parcel source) {
		mPath = source.readString();
		// Uses AppendUploadData's class loader so the nested Parcelable can be rebuilt; a null
		// written for it reads back as null.
		mAppendUploadData = source.readParcelable(AppendUploadData.class.getClassLoader());
	}
																				
	public void setAppendUploadData(AppendUploadData appendUploadData) {
		mAppendUploadData = appendUploadData;
		return;
	}

	public void setPath(String path) {
		mPath = path;
		return;
	}
	
	@Override
	public String toString() {
		String buf = String.format("[ %s ]", AppendCommand.class.getSimpleName());
		buf += " AppendUploadData: " + mAppendUploadData.toString();

		return buf;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPath);
		dest.writeParcelable(mAppendUploadData, flags);
	}
}
