/*
 * Holds a position info result: track number, track duration, metadata and URI, plus relative and
 * absolute time and count values, all kept as strings. The class never assigns its fields, so the
 * getters return null or 0 unless the fields are filled from outside.
 */
package com.zennolor.pavc.viera.service.jni;

public class DmcPositionInfoRes {
    private int Track;
    private String TrackDuration;
    private String TrackMetaData;
    private String TrackURI;
    private String RelTime;
    private String AbsTime;
    private String RelCount;
    private String AbsCount;
    
    public int getTrack() {
        return Track;
    }
    
    public String getTrackDuration() {
        return TrackDuration;
    }
    
    public String getTrackMetaData() {
        return TrackMetaData;
    }
    
    public String getTrackURI() {
        return TrackURI;
    }
    
    public String getRelTime() {
        return RelTime;
    }
    
    public String getAbsTime() {
        return AbsTime;
    }
    
    public String getRelCount() {
        return RelCount;
    }
    
    public String getAbsCount() {
        return AbsCount;
    }
}
