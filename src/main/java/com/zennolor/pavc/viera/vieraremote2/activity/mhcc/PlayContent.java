/*
 * Serializable holder for one playback request: common fields plus either recorded-content fields
 * or tuner fields, chosen by contentSourceType. Numeric fields are set from strings. Setters that
 * parse keep the previous value when the text is not an integer, and that value is 0 on a fresh
 * object. p2pId and returnUrl have setters but no getters here, so they appear only in toString.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import java.io.Serializable;

public class PlayContent implements Serializable {

    private String p2pId;
    private String returnUrl;
    private String contentSourceType;
    private String title;
    private String quality;

    // for rec-video
    private String diskId;
    private String contentId;
    /**
     * duration and resumePoint are parsed from strings and stay 0 unless set with valid integer
     * text.
     */
    private int duration;
    private int resumePoint;

    // for tuner-video
    private int input;
    private String networkId;
    private String tsId;
    private String serviceId;
    private String physicalCh;

    public String getContentSourceType() {
        return contentSourceType;
    }

    public void setContentSourceType(String contentSourceType) {
        this.contentSourceType = contentSourceType;
    }

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getDiskId() {
        return diskId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * parseInt throws NumberFormatException for null as well as for non-digits, so either input
     * leaves the field unchanged. Example: "120" stores 120, while "1:20" keeps the old value.
     */
    public void setDuration(String duration) {
        try {
            this.duration = Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            // Nothing
        }
    }

    public int getResumePoint() {
        return resumePoint;
    }

    /**
     * Same parse rule as setDuration: invalid or null text leaves resumePoint as it was.
     */
    public void setResumePoint(String resumePoint) {
        try {
            this.resumePoint = Integer.parseInt(resumePoint);
        } catch (NumberFormatException e) {
            // Nothing
        }
    }

    public int getInput() {
        return input;
    }

    /**
     * Same parse rule: invalid or null text leaves input as it was.
     */
    public void setInput(String input) {
        try {
            this.input = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            // Nothing
        }
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getTsId() {
        return tsId;
    }

    public void setTsId(String tsId) {
        this.tsId = tsId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getPhysicalCh() {
        return physicalCh;
    }

    public void setPhysicalCh(String physicalCh) {
        this.physicalCh = physicalCh;
    }


    @Override
    public String toString() {
        // Builds a one-line debug string with every field. String.valueOf turns null fields into
        // the text "null" and ints into digits, and the labels carry an m prefix that the fields
        // themselves do not have.
        final StringBuilder result = new StringBuilder();
        result.append(String.format("[ %s ] ", PlayContent.class.toString()));
        result.append(String.format("mP2pId: %s, ", String.valueOf(p2pId)));
        result.append(String.format("mReturnUrl: %s, ", String.valueOf(returnUrl)));
        result.append(String.format("mContentSourceType: %s , ", String.valueOf(contentSourceType)));
        result.append(String.format("mTitle: %s, ", String.valueOf(title)));
        result.append(String.format("mDiskId: %s, ", String.valueOf(diskId)));
        result.append(String.format("mCotentId: %s, ", String.valueOf(contentId)));
        result.append(String.format("mDuration: %s, ", String.valueOf(duration)));
        result.append(String.format("mResumePoint: %s, ", String.valueOf(resumePoint)));
        result.append(String.format("mInput: %s, ", String.valueOf(input)));
        result.append(String.format("mNetworkId: %s, ", String.valueOf(networkId)));
        result.append(String.format("mTsId: %s, ", String.valueOf(tsId)));
        result.append(String.format("mServiceId: %s, ", String.valueOf(serviceId)));
        result.append(String.format("mPhysicalCh: %s", String.valueOf(physicalCh)));

        return result.toString();
    }
}
