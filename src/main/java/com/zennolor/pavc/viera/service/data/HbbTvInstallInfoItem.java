/*
 * Holds one install entry parsed from an HbbTV message, an install URL and an app store id, as a
 * Parcelable that HbbTvData keeps in its item list. Both strings are written and read in the same
 * order.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HbbTvInstallInfoItem implements Parcelable, HbbTvData.HbbTvInfoItem {

    private static final String TAG = HbbTvInstallInfoItem.class.getSimpleName();

    public static final Parcelable.Creator CREATOR = new HbbTvInstallInfoItemCreator();

    private String mInstallUrl = null;
    private String mAppStoreId = null;

    /**
     * Reads the URL and then the app store id, matching writeToParcel; either may come back null
     * if it was null when written.
     */
    protected HbbTvInstallInfoItem(Parcel source) {

        mInstallUrl = source.readString();

        mAppStoreId = source.readString();

    }
    
    public HbbTvInstallInfoItem(String installUrl, String appStoreId) {
        this.mInstallUrl = installUrl;
        this.mAppStoreId = appStoreId;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getAppStoreId() {
        return mAppStoreId;
    }
    
    public String getInstallUrl() {
        return mInstallUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Field order here is the contract with the Parcel constructor; changing one requires
        // changing the other.
        dest.writeString(mInstallUrl);
        dest.writeString(mAppStoreId);

    }
}
