/*
 * Holds the parameters of a DMP command and moves them between processes as a Parcelable. These
 * cover content browsing and searching, drive lists, and a local player's data source, port, seek
 * and document root. Which fields matter depends on the inherited command type, and toString
 * switches on it to choose what to print. The sender fills fields through setters and calls
 * writeToParcel. The receiver rebuilds the object through CREATOR and the Parcel constructor,
 * where super(src) runs first and readFromParcel then reads these fields in the written order. The
 * seek mode crosses the parcel as its enum ordinal, so both sides need the same SeekMode constant
 * order.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.xml.SeekMode;

public class DmpCommand extends DlnaCommand implements Parcelable {
    /**
     * Command type codes matched against getCommandType() in toString. Codes with no case there,
     * such as NONE, the NOTIFY codes, PLAYER_STOP, the cancels and STOP_THREADS, print only the
     * class prefix.
     */
    public static final int DMP_COMMAND_TYPE_NONE = -1;
    public static final int DMP_COMMAND_TYPE_BROWSE_META_DATA = 0;
    public static final int DMP_COMMAND_TYPE_BROWSE_DIRECT_CHILDREN = 1;
    public static final int DMP_COMMAND_TYPE_PLAY_CONTENT_POSITION = 2;
    public static final int DMP_COMMAND_TYPE_NOTIFY_BROWSE_DATA = 3;
    public static final int DMP_COMMAND_TYPE_SEARCH_CONTENTS_LIST = 4;
    public static final int DMP_COMMAND_TYPE_NOTIFY_SEARCH_DATA = 5;
    public static final int DMP_COMMAND_TYPE_GET_DRIVE_LIST = 6;
    public static final int DMP_COMMAND_TYPE_NOTIFY_GET_DRIVE_LIST = 7;

    public static final int DMP_COMMAND_TYPE_PLAYER_SET_CONTENTS_SIZE = 8;
    public static final int DMP_COMMAND_TYPE_PLAYER_SET_PORT = 9;
    public static final int DMP_COMMAND_TYPE_PLAYER_SET_DATA_SOURCE = 10;
    public static final int DMP_COMMAND_TYPE_PLAYER_PLAY = 11;
    public static final int DMP_COMMAND_TYPE_PLAYER_STOP = 12;
    public static final int DMP_COMMAND_TYPE_PLAYER_SEEK = 13;
    public static final int DMP_COMMAND_TYPE_BROWSE_CANCEL = 14;
    public static final int DMP_COMMAND_TYPE_SEARCH_CONTENTS_CANCEL = 15;
    public static final int DMP_COMMAND_TYPE_BROWSE_DIRECT_CHILDREN_MULTI_TUNER = 16;
    public static final int DMP_COMMAND_TYPE_NOTIFY_MULTI_TUNER_SEARCH_DATA = 17;
    public static final int DMP_COMMAND_TYPE_BROWSE_DIRECT_CHILDREN_MULTI_TUNER_ICON_REQUEST = 18;
    public static final int DMP_COMMAND_TYPE_NOTIFY_MULTI_TUNER_SEARCH_DATA_ICON_REQUEST = 19;

    public static final int DMP_COMMAND_TYPE_PLAYER_SET_DOCUMENT_ROOT = 20;
    public static final int DMP_COMMAND_TYPE_PLAYER_STOP_THREADS = 21;

    /**
     * Android finds this public static field by name when it rebuilds a DmpCommand from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new DmpCommandCreator();

    private int mUpdateId;
    private String mContentId;
    private boolean mContentsResponseFinished;
    private String mUrl;

    private long mSize;
    private int mTime;
    /**
     * Null after the default constructor. writeToParcel calls ordinal() on it, so it must be set
     * before the command is written.
     */
    private SeekMode mSeekType;

    private int mPort;
    private String mUpnpClass;
    private String mSourceType;
    private String mNotView;
    private int mContentsSize;

    private int mRequestId;

    private String mDocumentRoot;

    /**
     * mContentId, mUpnpClass, mSourceType and mNotView default to the string "0". mUrl,
     * mDocumentRoot and mSeekType start null, and the remaining numeric fields start at zero.
     */
    public DmpCommand() {
        mContentId = "0";
        mUpdateId = 0;
        mContentsResponseFinished = false;
        mUpnpClass = "0";
        mSourceType = "0";
        mNotView = "0";
        mRequestId = 0;
    }

    /**
     * super(src) runs before readFromParcel, so whatever the superclass takes from src must
     * precede this class's fields.
     */
    DmpCommand(Parcel src) {
        super(src);
        readFromParcel(src);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public String getContentId() {
        return mContentId;
    }

    public int getContentsSize() {
        return mContentsSize;
    }

    public String getDocumentRoot() {
        return mDocumentRoot;
    }

    public String getNotView() {
        return mNotView;
    }

    public int getPort() {
        return mPort;
    }

    public int getRequestId() {
        return mRequestId;
    }

    public SeekMode getSeekType() {
        return mSeekType;
    }

    public long getSize() {
        return mSize;
    }

    public String getSourceType() {
        return mSourceType;
    }

    public int getTime() {
        return mTime;
    }

    public int getUpdateId() {
        return mUpdateId;
    }

    public String getUpnpClass() {
        return mUpnpClass;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isContentsResponseFinished() {
        return mContentsResponseFinished;
    }

    @Override
    public void readFromParcel(Parcel src) {
        mUpdateId = src.readInt();
        mContentId = src.readString();
        // The finished flag travels as an int and is turned back with the inherited helper,
        // matching convertBooleanToInteger on the write side.
        mContentsResponseFinished = convertIntegerToBoolean(src.readInt());
        mUrl = src.readString();
        mSize = src.readLong();
        mTime = src.readInt();
        // Maps the ordinal back to a SeekMode. An int outside the enum's range throws
        // ArrayIndexOutOfBoundsException, and a reordered enum maps to a different mode.
        mSeekType = SeekMode.values()[src.readInt()];
        mPort = src.readInt();
        mUpnpClass = src.readString();
        mSourceType = src.readString();
        mNotView = src.readString();
        mContentsSize = src.readInt();
        mRequestId = src.readInt();
        mDocumentRoot = src.readString();
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public void setContentsResponseFinished(boolean on) {
        mContentsResponseFinished = on;
    }

    public void setContentsSize(int contentsSize) {
        mContentsSize = contentsSize;
    }

    public void setDocumentRoot(String documentRoot) {
        mDocumentRoot = documentRoot;
    }

    public void setNotView(String notView) {
        mNotView = notView;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public void setRequestId(int requestId) {
        mRequestId = requestId;
    }

    public void setSeekType(SeekMode seekType) {
        mSeekType = seekType;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public void setSourceType(String sourceType) {
        mSourceType = sourceType;
    }

    public void setTime(int time) {
        mTime = time;
    }

    public void setUpdateId(int updateId) {
        mUpdateId = updateId;
    }

    public void setUpnpClass(String upnpClass) {
        mUpnpClass = upnpClass;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        String ret = String.format("[ %s ] ", DmpCommand.class.getSimpleName());
        switch (getCommandType()) {
        case DmpCommand.DMP_COMMAND_TYPE_BROWSE_META_DATA:
            ret += String.format("ContentId:%s", mContentId);
            break;
        case DmpCommand.DMP_COMMAND_TYPE_BROWSE_DIRECT_CHILDREN:
            ret += String.format("ContentId:%s", mContentId);
            break;
        case DmpCommand.DMP_COMMAND_TYPE_SEARCH_CONTENTS_LIST:
            ret += String.format("ContentId:%s", mContentId);
            break;
        case DmpCommand.DMP_COMMAND_TYPE_GET_DRIVE_LIST:
            ret += String.format("ContentId:%s", mContentId);
            break;
        case DmpCommand.DMP_COMMAND_TYPE_PLAYER_SET_CONTENTS_SIZE:
            // %s formats the long size through its string form, so a size of 1024 prints as
            // "Size:1024".
            ret += String.format("Size:%s", mSize);
            break;
        case DmpCommand.DMP_COMMAND_TYPE_PLAYER_SET_PORT:
            ret += String.format("Port:%s", mPort);
            break;
        case DmpCommand.DMP_COMMAND_TYPE_PLAYER_SET_DATA_SOURCE:
            ret += String.format("URL:%s", mContentId);
            break;
        case DmpCommand.DMP_COMMAND_TYPE_PLAYER_PLAY:
            ret += String.format("ContentId:%s", mUrl);
            break;
        case DmpCommand.DMP_COMMAND_TYPE_PLAYER_SEEK:
            // mSeekType.toString() is called directly, so this case needs the seek mode set.
            ret += String.format("Time:%s, SeekType:%s", mTime, mSeekType.toString());
            break;
        case DmpCommand.DMP_COMMAND_TYPE_PLAYER_SET_DOCUMENT_ROOT:
            ret += String.format("DocumentRoot:%s", mDocumentRoot);
            break;
        default:
            break;
        }
        return ret;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUpdateId);
        dest.writeString(mContentId);
        dest.writeInt(convertBooleanToInteger(mContentsResponseFinished));
        dest.writeString(mUrl);
        dest.writeLong(mSize);
        dest.writeInt(mTime);
        // Written as the ordinal, which readFromParcel uses as an index into SeekMode.values().
        dest.writeInt(mSeekType.ordinal());
        dest.writeInt(mPort);
        dest.writeString(mUpnpClass);
        dest.writeString(mSourceType);
        dest.writeString(mNotView);
        dest.writeInt(mContentsSize);
        dest.writeInt(mRequestId);
        dest.writeString(mDocumentRoot);
    }
}
