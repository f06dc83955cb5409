/*
 * Holds one launcher entry (type, status, info, name, icon URL, genres, id) and passes it between
 * components as a Parcelable. Type and status arrive as strings and are mapped to enums by exact
 * string matches, and getAppTypeString maps the type back. The enums cross the parcel as ordinals,
 * so the two parcel methods must keep the same field order and the enums the same constant order.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AppLauncherData implements Parcelable {

	private static final String TYPE_NATIVE = "na_app";
	private static final String TYPE_VIERA_CONNECT = "vc_app";
	private static final String STATUS_RUNNING = "running";
	private static final String STATUS_STOP = "Stop";
	private static final String STATUS_INSTALLABLE = "Installable";
	private static final String STATUS_UNKNOWN = "Unknown";
	
	public enum ApplicationLauncherType {
		NATIVE,
		VIERA_CONNECT,
		NONE,
	}
	
	public enum ApplicationLauncherStatus {
		RUNNING,
		STOP,
		INSTALLABLE,
		UNKNOWN,
		NONE,
	}
	
	private ApplicationLauncherType mApplicationType = null;
	private ApplicationLauncherStatus mStatus = null;
	private String mAppInfo = null;
	private String mApplicationName = null;
	private String mIconUrl = null;
	private String[] mGenre = null;
	private int mAppId = -1;
	
	public static final Parcelable.Creator CREATOR = new AppLauncherDataCreator();
	
	public AppLauncherData() {
	}
	
	AppLauncherData(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Sets mAppId to -1 whenever info is non-null, so setAppInfo replaces an id read from a
	 * parcel; a null info leaves the id as it was.
	 */
	private void setAppId() {
		if (mAppInfo != null) {
			mAppId = -1;
		}
	}
	
	/**
	 * Shallow copy: both objects share the same mGenre array, so changing an element through one
	 * changes the other.
	 */
	public AppLauncherData duplicate() {
		AppLauncherData element = new AppLauncherData();
		element.mApplicationType = mApplicationType;
		element.mStatus	= mStatus;
		element.mAppInfo = mAppInfo;
		element.mApplicationName = mApplicationName;
		element.mIconUrl = mIconUrl;
		element.mGenre = mGenre;
		element.mAppId = mAppId;
		
		return element;
	}
	
	public int getAppId() {
		return mAppId;
	}

	public String getAppInfo() {
		return mAppInfo;
	}
	
	public String getAppName() {
		return mApplicationName;
	}

	public ApplicationLauncherType getAppType() {
		return mApplicationType;
	}
	
	/**
	 * NATIVE gives "na_app", VIERA_CONNECT gives "vc_app" and NONE gives an empty string.
	 */
	public String getAppTypeString() {
		String buf = "";

		switch	(mApplicationType) {
		case NATIVE:
			buf = TYPE_NATIVE;
			break;
		case VIERA_CONNECT:
			buf = TYPE_VIERA_CONNECT;
			break;
		default:
			break;
		}
		return buf;
	}
	
	public String[] getGenre() {
		return mGenre;
	}
	
	public String getIconUrl() {
		return mIconUrl;
	}
	
	public ApplicationLauncherStatus getStatus() {
		return mStatus;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public void readFromParcel(Parcel source) {
		// Ordinals index values(), so a number outside an enum's range throws
		// ArrayIndexOutOfBoundsException.
		mApplicationType = ApplicationLauncherType.values()[source.readInt()];
		mStatus = ApplicationLauncherStatus.values()[source.readInt()];
		mAppInfo = source.readString();
		mApplicationName = source.readString();
		mIconUrl = source.readString();
		mGenre = source.createStringArray();
		mAppId = source.readInt();
	}

	public void setAppInfo(String info) {
		mAppInfo = info;
		setAppId();
		return;
	}
	
	public void setAppName(String name) {
		mApplicationName = name;
		return;
	}
	
	/**
	 * The match is exact and case-sensitive: "vc_app" gives VIERA_CONNECT but "VC_APP" gives NONE.
	 * A null type throws NullPointerException.
	 */
	public void setAppType(String type) {
		mApplicationType = type.equals(TYPE_NATIVE) ? ApplicationLauncherType.NATIVE
						 : type.equals(TYPE_VIERA_CONNECT) ? ApplicationLauncherType.VIERA_CONNECT
						 : ApplicationLauncherType.NONE;
		return;
	}
	
	public void setGenre(String[] genre) {
		mGenre = genre;
		return;
	}
	
	public void setIconUrl(String iconUrl) {
		mIconUrl = iconUrl;
		return;
	}
	
	/**
	 * The match is case-sensitive and the constants mix case: "running" is lower case but "Stop"
	 * is capitalised, so "stop" or "Running" map to NONE.
	 */
	public void setStatus(String status) {
		mStatus = status.equals(STATUS_RUNNING) ? ApplicationLauncherStatus.RUNNING
				: status.equals(STATUS_STOP) ? ApplicationLauncherStatus.STOP
				: status.equals(STATUS_INSTALLABLE) ? ApplicationLauncherStatus.INSTALLABLE
				: status.equals(STATUS_UNKNOWN) ? ApplicationLauncherStatus.UNKNOWN
				: ApplicationLauncherStatus.NONE;
		return;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Both enums must be set before writing; a null type or status throws NullPointerException
		// here.
		dest.writeInt(mApplicationType.ordinal());
		dest.writeInt(mStatus.ordinal());
		dest.writeString(mAppInfo);
		dest.writeString(mApplicationName);
		dest.writeString(mIconUrl);
		dest.writeStringArray(mGenre);
		dest.writeInt(mAppId);
	}
}
