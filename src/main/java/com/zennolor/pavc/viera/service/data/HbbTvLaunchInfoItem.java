/*
 * Holds one launch entry parsed from an HbbTV message, a type code and a launch URL, as a
 * Parcelable that HbbTvData keeps in its item list. The type is stored as the unsigned byte from
 * the message, so values outside the three named constants can appear.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HbbTvLaunchInfoItem implements Parcelable, HbbTvData.HbbTvInfoItem {

    /**
     * Type codes as they appear in the launch entry byte; 0 is also the default when none is
     * given.
     */
    public static final int HBBTV_LAUNCH_INFO_TYPE_RESERVED = 0x00;          // reserved
    public static final int HBBTV_LAUNCH_INFO_TYPE_NATIVE   = 0x01;          // Native
    public static final int HBBTV_LAUNCH_INFO_TYPE_HTML     = 0x02;          // HTML

    private static final String TAG = HbbTvLaunchInfoItem.class.getSimpleName();

    public static final Parcelable.Creator CREATOR = new HbbTvLaunchInfoItemCreator();
    private int mType = HBBTV_LAUNCH_INFO_TYPE_RESERVED;
    private String mLaunchUrl = null;

    /**
     * Reads the type int and then the URL, in the order writeToParcel writes them.
     */
    protected HbbTvLaunchInfoItem(Parcel source) {

        mType = source.readInt();

        mLaunchUrl = source.readString();

    }
    
    /**
     * The type is stored as given, with no check against the named constants.
     */
    public HbbTvLaunchInfoItem(int type, String launchUrl) {
        this.mType = type;
        this.mLaunchUrl = launchUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getLaunchUrl() {
        return mLaunchUrl;
    }

    public int getType() {
        return mType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(mType);
        dest.writeString(mLaunchUrl);

    }
}
