package com.zennolor.pavc.viera.service.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.xml.VideoQuality;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;
import com.zennolor.pavc.viera.vieraremote2.provider.VieraRemoteProvider;

/**
 * One res (or LocalRes) element of a DMP content entry: a URI with its protocolInfo and the
 * attributes the server gives for it. The MIME type, the DLNA profile (DLNA.ORG_PN), the DLNA
 * flags and the media type are all read from protocolInfo, e.g.
 * "http-get:*:video/mpeg:DLNA.ORG_PN=MPEG_TS_HD_60_L2_ISO;DLNA.ORG_FLAGS=8d100000...".
 * Rows live in the provider's res table, linked to the content row by parent_content_id.
 */
public class DmpResData implements Parcelable {
    public static final String PROVIDER_PATH = "dmpresdata";
    public static final Uri CONTENT_URI = Uri.parse(VieraRemoteProvider.CONTENT_URI + "/" + PROVIDER_PATH);

    /** Parcelable.Creator */
    public static final Parcelable.Creator CREATOR = new DmpResDataCreator();

    // Column names of the provider's res table (VieraRemoteProvider.createDmpResTable).
    private static final String COLUMN_PARENT_CONTENT_ID = "parent_content_id";
    private static final String COLUMN_VGA_PROTOCOL_INFO = "vga_protocol_info";
    private static final String COLUMN_PROTOCOL_INFO = "protocol_info";
    private static final String COLUMN_ORG_PN_DTV_PN = "org_pn_dtv_pn";
    private static final String COLUMN_DURATION = "duration";
    private static final String COLUMN_VGA_CONTENT_URI = "vga_content_uri";
    // The table declares this name with a full-width first letter (U+FF43), so it is used as is.
    private static final String COLUMN_CONTENT_SIZE = "\uff43ontent_size";
    private static final String COLUMN_MIME_TYPE = "mime_type";
    private static final String COLUMN_BIT_RATE = "bit_rate";
    private static final String COLUMN_RESOLUTION = "resolution";
    private static final String COLUMN_CONTENTS_TYPE = "contents_type";
    private static final String COLUMN_RESOLUTION_TYPE = "resolution_type";
    private static final String COLUMN_IS_DTCP = "is_dtcp";
    private static final String COLUMN_CONTENT_URI = "content_uri";
    private static final String COLUMN_RESUME_TIME = "resume_time";

    private static final String ORG_PN = "DLNA.ORG_PN=";
    private static final String ORG_FLAGS = "DLNA.ORG_FLAGS=";
    private static final String JPEG_TN = "JPEG_TN";
    private static final String DTCP = "dtcp";

    // DLNA.ORG_FLAGS bits (the first 8 hex digits): background transfer mode and link protection.
    private static final long FLAG_BACKGROUND_TRANSFER_MODE = 0x00400000L;
    private static final long FLAG_LINK_PROTECTED_CONTENT = 0x00010000L;

    // Largest frame still counted as VGA.
    private static final int VGA_WIDTH = 640;
    private static final int VGA_HEIGHT = 480;

    private String mDuration;
    private String mContentSize;
    private String mBitrate;
    private String mResolution;
    private String mProtocolInfo;
    private String mResumeTime;
    private String mVgaContentUri;
    private String mVgaProtocolInfo;
    private String mContentUri;

    public DmpResData() {
    }

    DmpResData(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Reads the row by column name, so a cursor with every column of the res table (null
     * projection) works. The derived values are read again from protocolInfo.
     */
    public void restore(Cursor c) {
        mVgaProtocolInfo = getString(c, COLUMN_VGA_PROTOCOL_INFO);
        mProtocolInfo = getString(c, COLUMN_PROTOCOL_INFO);
        mDuration = getString(c, COLUMN_DURATION);
        mVgaContentUri = getString(c, COLUMN_VGA_CONTENT_URI);
        mContentSize = getString(c, COLUMN_CONTENT_SIZE);
        mBitrate = getString(c, COLUMN_BIT_RATE);
        mResolution = getString(c, COLUMN_RESOLUTION);
        mContentUri = getString(c, COLUMN_CONTENT_URI);
        mResumeTime = getString(c, COLUMN_RESUME_TIME);
    }

    /**
     * Inserts this resource as a row of the content row parentId.
     */
    public void save(ContentResolver cr, long parentId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PARENT_CONTENT_ID, parentId);
        values.put(COLUMN_VGA_PROTOCOL_INFO, mVgaProtocolInfo);
        values.put(COLUMN_PROTOCOL_INFO, mProtocolInfo);
        values.put(COLUMN_ORG_PN_DTV_PN, getOrgPnDtvPn());
        values.put(COLUMN_DURATION, mDuration);
        values.put(COLUMN_VGA_CONTENT_URI, mVgaContentUri);
        values.put(COLUMN_CONTENT_SIZE, mContentSize);
        values.put(COLUMN_MIME_TYPE, getMimeType());
        values.put(COLUMN_BIT_RATE, mBitrate);
        values.put(COLUMN_RESOLUTION, mResolution);
        values.put(COLUMN_CONTENTS_TYPE, getContentsType().ordinal());
        values.put(COLUMN_RESOLUTION_TYPE, getResolutionType().ordinal());
        values.put(COLUMN_IS_DTCP, isDtcp() ? 1 : 0);
        values.put(COLUMN_CONTENT_URI, mContentUri);
        values.put(COLUMN_RESUME_TIME, mResumeTime);
        cr.insert(CONTENT_URI, values);
    }

    private static String getString(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return (index >= 0) ? c.getString(index) : null;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getContentSize() {
        return mContentSize;
    }

    public void setContentSize(String contentSize) {
        mContentSize = contentSize;
    }

    public void setBitrate(String bitrate) {
        mBitrate = bitrate;
    }

    public String getResolution() {
        return mResolution;
    }

    public void setResolution(String resolution) {
        mResolution = resolution;
    }

    public String getProtocolInfo() {
        return mProtocolInfo;
    }

    public void setProtocolInfo(String protocolInfo) {
        mProtocolInfo = protocolInfo;
    }

    public String getResumeTime() {
        return mResumeTime;
    }

    public void setResumeTime(String resumeTime) {
        mResumeTime = resumeTime;
    }

    public String getVgaContentUri() {
        return mVgaContentUri;
    }

    public void setVgaContentUri(String vgaContentUri) {
        mVgaContentUri = vgaContentUri;
    }

    public String getVgaProtocolInfo() {
        return mVgaProtocolInfo;
    }

    public void setVgaProtocolInfo(String vgaProtocolInfo) {
        mVgaProtocolInfo = vgaProtocolInfo;
    }

    public String getContentUri() {
        return mContentUri;
    }

    public void setContentUri(String contentUri) {
        mContentUri = contentUri;
    }

    /**
     * The third field of protocolInfo, e.g. "video/mpeg"; null when there is none.
     */
    public String getMimeType() {
        if (mProtocolInfo == null) {
            return null;
        }
        String[] fields = mProtocolInfo.split(":");
        return (fields.length > 2) ? fields[2] : null;
    }

    /**
     * The value of DLNA.ORG_PN in the fourth field of protocolInfo, e.g. "JPEG_TN"; null when
     * absent.
     */
    public String getOrgPnDtvPn() {
        return getParameter(ORG_PN);
    }

    /**
     * VGA when the resolution ("WIDTHxHEIGHT") fits in 640x480, HD when it is larger, UNKNOWN
     * when there is no readable resolution.
     */
    public VideoQuality getResolutionType() {
        if (mResolution == null) {
            return VideoQuality.UNKNOWN;
        }
        String[] size = mResolution.toLowerCase().split("x");
        if (size.length != 2) {
            return VideoQuality.UNKNOWN;
        }
        try {
            int width = Integer.parseInt(size[0].trim());
            int height = Integer.parseInt(size[1].trim());
            return (width <= VGA_WIDTH && height <= VGA_HEIGHT) ? VideoQuality.VGA : VideoQuality.HD;
        } catch (NumberFormatException e) {
            return VideoQuality.UNKNOWN;
        }
    }

    /**
     * IMAGE, VIDEO or AUDIO from the MIME type; UNKNOWN for anything else.
     */
    public MediaType getContentsType() {
        String mime = getMimeType();
        if (mime == null) {
            return MediaType.UNKNOWN;
        }
        if (mime.indexOf("image/") >= 0) {
            return MediaType.IMAGE;
        }
        if (mime.indexOf("video/") >= 0) {
            return MediaType.VIDEO;
        }
        if (mime.indexOf("audio/") >= 0) {
            return MediaType.AUDIO;
        }
        return MediaType.UNKNOWN;
    }

    /**
     * True for the JPEG thumbnail profile.
     */
    public boolean hasJpegTn() {
        return JPEG_TN.equals(getOrgPnDtvPn());
    }

    /**
     * True when the content is link-protected: a DTCP MIME type or the link-protection flag.
     */
    public boolean isDtcp() {
        String mime = getMimeType();
        if (mime != null && mime.toLowerCase().indexOf(DTCP) >= 0) {
            return true;
        }
        return (getFlags() & FLAG_LINK_PROTECTED_CONTENT) != 0;
    }

    /**
     * True when the server offers background transfer mode for this resource.
     */
    public boolean isDownloadBackground() {
        return (getFlags() & FLAG_BACKGROUND_TRANSFER_MODE) != 0;
    }

    /**
     * The value of one "NAME=" parameter of the fourth protocolInfo field, whose parameters are
     * separated by ';'.
     */
    private String getParameter(String name) {
        if (mProtocolInfo == null) {
            return null;
        }
        String[] fields = mProtocolInfo.split(":", 4);
        if (fields.length < 4) {
            return null;
        }
        for (String param : fields[3].split(";")) {
            if (param.startsWith(name)) {
                return param.substring(name.length());
            }
        }
        return null;
    }

    /**
     * The primary DLNA flags (the first 8 of the 32 hex digits), or 0 when absent.
     */
    private long getFlags() {
        String flags = getParameter(ORG_FLAGS);
        if (flags == null || flags.length() < 8) {
            return 0;
        }
        try {
            return Long.parseLong(flags.substring(0, 8), 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match readFromParcel exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDuration);
        dest.writeString(mContentSize);
        dest.writeString(mBitrate);
        dest.writeString(mResolution);
        dest.writeString(mProtocolInfo);
        dest.writeString(mResumeTime);
        dest.writeString(mVgaContentUri);
        dest.writeString(mVgaProtocolInfo);
        dest.writeString(mContentUri);
    }

    public void readFromParcel(Parcel source) {
        mDuration = source.readString();
        mContentSize = source.readString();
        mBitrate = source.readString();
        mResolution = source.readString();
        mProtocolInfo = source.readString();
        mResumeTime = source.readString();
        mVgaContentUri = source.readString();
        mVgaProtocolInfo = source.readString();
        mContentUri = source.readString();
    }

    @Override
    public String toString() {
        return String.format("[ %s ] ProtocolInfo: %s, Resolution: %s, Duration: %s, Size: %s, Uri: %s",
                DmpResData.class.getSimpleName(), mProtocolInfo, mResolution, mDuration, mContentSize, mContentUri);
    }
}
