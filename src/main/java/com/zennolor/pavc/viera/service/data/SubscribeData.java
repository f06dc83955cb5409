/*
 * Base for subscription status data, holding a notify path, a UUID and an IP address. Only the
 * path and UUID go through a Parcel; the IP address stays local. A subclass overrides setDiffData
 * to merge newer data, while this base merges nothing and returns false.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscribeData implements Parcelable {

    public static final Creator CREATOR = new SubscribeDataCreator();

    private String mIpAdress;

    private String mNotifyPath;

    private String mUuid;

    public SubscribeData() {
        mNotifyPath = null;
        mUuid = null;
        mIpAdress = "";
    }

    /**
     * Leaves the IP address null, not the empty string that the no-argument constructor sets. A
     * subclass override of readFromParcel runs here in place of this one.
     */
    protected SubscribeData(Parcel in) {
        this.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIpAdress() {
        return mIpAdress;
    }

    public String getNotifyPath() {
        return mNotifyPath;
    }

    public String getUuid() {
        return mUuid;
    }

    public void readFromParcel(Parcel in) {
        // Must keep the same order as writeToParcel: notify path, then UUID.
        mNotifyPath = in.readString();
        mUuid = in.readString();
    }

    public boolean setDiffData(SubscribeData tmp) {
        return false;
    }

    public void setIpAdress(String ipAdress) {
        this.mIpAdress = ipAdress;
    }

    public void setNotifyPath(String notifyPath) {
        this.mNotifyPath = notifyPath;
    }

    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeString(mNotifyPath);
        dst.writeString(mUuid);
    }
}
