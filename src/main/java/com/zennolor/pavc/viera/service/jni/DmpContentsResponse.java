/*
 * Holds a contents response: a result string, returned and total match counts, an update ID and a
 * thumbnail URL. The class never assigns these fields, so unset values read as null or 0.
 */
package com.zennolor.pavc.viera.service.jni;

public class DmpContentsResponse {
    private String mResult;
    private int mNumberReturned;
    private int mTotalMatches;
    private int mUpdateID;

    private String mThumbnailUrl;

    public int getNumberReturned() {
        return mNumberReturned;
    }

    public String getResult() {
        return mResult;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public int getTotalMatches() {
        return mTotalMatches;
    }

    public int getUpdateID() {
        return mUpdateID;
    }
}
