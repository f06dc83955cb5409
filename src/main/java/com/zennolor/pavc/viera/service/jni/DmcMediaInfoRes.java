/*
 * Holds a media info result with track count, current and next URIs, their metadata and duration.
 * Nothing in this class assigns the fields, so each getter returns null or 0 unless the fields are
 * set from outside.
 */
package com.zennolor.pavc.viera.service.jni;

public class DmcMediaInfoRes {
    private int mTrackNum;
    private String mCurrentUri;
    private String mDuration;
    private String mCurrentUriMetaData;
    private String mNextUri;
    private String mNextUriMetaData;
    
    public int getTrackNum() {
        return mTrackNum;
    }

    public String getCurrentUri() {
        return mCurrentUri;
    }

    public String getDuration() {
        return mDuration;
    }

    public String getCurrentUriMetaData() {
        return mCurrentUriMetaData;
    }

    public String getNextUri() {
        return mNextUri;
    }

    public String getNextUriMetaData() {
        return mNextUriMetaData;
    }
}
