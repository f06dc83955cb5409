/*
 * Pairs a drive-list request (start index and count) with its response (the drive list as a
 * string, number returned, total matches, update id) so both can be passed between processes as a
 * Parcelable. The Parcel constructor and writeToParcel use the same field order. Values are set
 * and read through plain accessors, with no checks on them.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveListInformation implements Parcelable {
    
    public static Parcelable.Creator getCreator() {
        return CREATOR;
    }
    
    /**
     * Numbers start at 0 and the list starts empty, while the update id starts at -1, so an object
     * that has not yet been given a response id reads -1.
     */
    public DriveListInformation() {
        mRequestStart = 0;
        mRequestCount = 0;
        mResDriveList = "";
        mNumberReturned = 0;
        mTotalMatches = 0;
        mUpdateID = -1;
    }
    
    DriveListInformation(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public int getNumberReturned() {
        return mNumberReturned;
    }
    
    public int getRequestCount() {
        return mRequestCount;
    }
    
    public int getRequestStart() {
        return mRequestStart;
    }
    
    public String getResDriveList() {
        return mResDriveList;
    }
    
    public int getTotalMatches() {
        return mTotalMatches;
    }
    
    public int getUpdateID() {
        return mUpdateID;
    }
    
    public void readFromParcel(Parcel source) {
        // The order must stay the same as in writeToParcel: two request ints, the list string,
        // then three response ints.
        mRequestStart = source.readInt();
        mRequestCount = source.readInt();
        mResDriveList = source.readString();
        mNumberReturned = source.readInt();
        mTotalMatches = source.readInt();
        mUpdateID = source.readInt();
    }
    
    public void setNumberReturned(int numberReturned) {
        mNumberReturned = numberReturned;
    }

    public void setRequestCount(int requestCount) {
        mRequestCount = requestCount;
    }
    
    public void setRequestStart(int requestStart) {
        mRequestStart = requestStart;
    }
    
    public void setResDriveList(String resDriveList) {
        mResDriveList = resDriveList;
    }
    
    public void setTotalMatches(int totalMatches) {
        mTotalMatches = totalMatches;
    }
    
    public void setUpdateID(int updateID) {
        mUpdateID = updateID;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRequestStart);
        dest.writeInt(mRequestCount);
        dest.writeString(mResDriveList);
        dest.writeInt(mNumberReturned);
        dest.writeInt(mTotalMatches);
        dest.writeInt(mUpdateID);
    }
    
    /**
     * The creator rebuilds instances through the package-private Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new DriveListInformationCreator();
    // request
    private int mRequestStart;
    private int mRequestCount;
    
    // response
    private String mResDriveList;
    private int mNumberReturned;
    private int mTotalMatches;
    private int mUpdateID;
    
}
