/*
 * Carries the arguments of one peer-to-peer session or player command between processes, on top of
 * the command type that getCommandType returns. Each command fills only the fields it needs, and
 * toString uses the type code to choose which fields to print. The fields travel through a Parcel
 * in a fixed order shared by writeToParcel and readFromParcel, with the seek mode sent as its
 * ordinal. The P2P id, signed device id and temporary path are held only in memory and are not
 * part of that parcel.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.xml.SeekMode;

public class P2PCommand extends DlnaCommand implements Parcelable {

    /**
     * Command codes that toString compares with getCommandType. NONE is -1, and the thirteen codes
     * from 0 to 12 are each used by exactly one constant.
     */
    public static final int P2P_COMMAND_TYPE_CONNECT = 2;

    public static final int P2P_COMMAND_TYPE_CREATE_PLAYER = 9;

    public static final int P2P_COMMAND_TYPE_DELETE_PLAYER = 10;

    public static final int P2P_COMMAND_TYPE_DISCONNECT = 3;

    public static final int P2P_COMMAND_TYPE_FINISH = 1;

    public static final int P2P_COMMAND_TYPE_GET_SIGNED_DEVICE_ID = 12;

    public static final int P2P_COMMAND_TYPE_INIT = 0;

    public static final int P2P_COMMAND_TYPE_NONE = -1;

    public static final int P2P_COMMAND_TYPE_PLAYER_SEEK = 7;

    public static final int P2P_COMMAND_TYPE_PLAYER_STOP = 6;

    public static final int P2P_COMMAND_TYPE_PLAYER_STOP_THREADS = 11;

    public static final int P2P_COMMAND_TYPE_SET_DATA_SOURCE = 5;

    public static final int P2P_COMMAND_TYPE_SET_DOCUMENT_ROOT = 8;

    public static final int P2P_COMMAND_TYPE_SET_PORT = 4;

    /**
     * Creator that Android uses to rebuild commands from a Parcel.
     */
    public static final Creator CREATOR = new P2PCommandCreator();

    private String mDeviceId16;

    private String mDevicePassword;

    private String mDocumentRoot;

    /**
     * Written with writeByteArray and rebuilt with createByteArray, so a null array comes back as
     * null after a round trip.
     */
    private byte[] mIdentifierBytes;

    private String mMhcToken;

    private int mNetworkType;

    private String mP2PId;

    private int mPort;

    /**
     * Sent as its ordinal, so it must be set before writeToParcel, and before toString for a seek
     * command.
     */
    private SeekMode mSeekType;

    private String mSignedDeviceId;

    private int mTime;

    private String mTmpPath;

    private String mUrl;

    public P2PCommand() {
        super();
    }

    /**
     * readFromParcel runs after super(in) on the same Parcel, so it starts reading wherever the
     * base constructor left the read position.
     */
    P2PCommand(Parcel in) {
        super(in);
        this.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceId16() {
        return mDeviceId16;
    }

    public String getDevicePassword() {
        return mDevicePassword;
    }

    public String getDocumentRoot() {
        return mDocumentRoot;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this command.
     */
    public byte[] getIdentifierBytes() {
        return mIdentifierBytes;
    }

    public String getMhcToken() {
        return mMhcToken;
    }

    public int getNetworkType() {
        return mNetworkType;
    }

    public String getP2PId() {
        return mP2PId;
    }

    public int getPort() {
        return mPort;
    }

    public SeekMode getSeekType() {
        return mSeekType;
    }

    public String getSignedDeviceId() {
        return mSignedDeviceId;
    }

    public int getTime() {
        return mTime;
    }

    public String getTmpPath() {
        return mTmpPath;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void readFromParcel(Parcel in) {
        // The order must match writeToParcel exactly: token, device id, password, URL, time, seek
        // ordinal, port, network type, document root, identifier bytes.
        mMhcToken = in.readString();
        mDeviceId16 = in.readString();
        mDevicePassword = in.readString();
        mUrl = in.readString();
        mTime = in.readInt();

        // An int outside the range of SeekMode.values() throws ArrayIndexOutOfBoundsException.
        mSeekType = SeekMode.values()[in.readInt()];

        mPort = in.readInt();
        mNetworkType = in.readInt();

        mDocumentRoot = in.readString();
        mIdentifierBytes = in.createByteArray();
    }

    public void setDeviceId16(String mDeviceId16) {
        this.mDeviceId16 = mDeviceId16;
    }

    public void setDevicePassword(String mDevicePassword) {
        this.mDevicePassword = mDevicePassword;
    }

    public void setDocumentRoot(String mDocumentRoot) {
        this.mDocumentRoot = mDocumentRoot;
    }

    public void setIdentifierBytes(byte[] mIdentifierBytes) {
        this.mIdentifierBytes = mIdentifierBytes;
    }

    public void setMhcToken(String mMhcToken) {
        this.mMhcToken = mMhcToken;
    }

    public void setNetworkType(int mNetworkType) {
        this.mNetworkType = mNetworkType;
    }

    public void setP2PId(String p2PId) {
        mP2PId = p2PId;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }

    public void setSeekType(SeekMode mSeekType) {
        this.mSeekType = mSeekType;
    }

    public void setSignedDeviceId(String mSignedDeviceId) {
        this.mSignedDeviceId = mSignedDeviceId;
    }

    public void setTime(int mTime) {
        this.mTime = mTime;
    }

    public void setTmpPath(String tmpPath) {
        mTmpPath = tmpPath;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    @Override
    public String toString() {
        // Starts with the class name in brackets. For example, a SET_PORT command with port 8080
        // gives "[ P2PCommand ] Port:8080". Types whose case adds nothing, and codes with no case,
        // return only this prefix.
        String ret = String.format("[ %s ] ", P2PCommand.class.getSimpleName());
        switch (getCommandType()) {
            case P2P_COMMAND_TYPE_DISCONNECT:
                break;
            case P2P_COMMAND_TYPE_PLAYER_STOP:
                break;
            case P2P_COMMAND_TYPE_SET_DATA_SOURCE:
                ret += String.format("URL:%s", mUrl);
                break;
            case P2P_COMMAND_TYPE_PLAYER_SEEK:
                // Throws NullPointerException if no seek mode was set.
                ret += String.format("Time:%s, SeekType:%s", mTime, mSeekType.toString());
                break;
            case P2P_COMMAND_TYPE_SET_PORT:
                ret += String.format("Port:%s", mPort);
                break;
            case P2P_COMMAND_TYPE_INIT:
                ret += String.format("MhcToken:%s", mMhcToken);
                break;
            case P2P_COMMAND_TYPE_CONNECT:
                ret += String.format("DeviceId16:%s, DevicePassword:%s"
                        , mDeviceId16, mDevicePassword);
                break;
            case P2P_COMMAND_TYPE_FINISH:
                break;
            case P2P_COMMAND_TYPE_SET_DOCUMENT_ROOT:
                ret += String.format("DocumentRoot:%s", mDocumentRoot);
                break;
            case P2P_COMMAND_TYPE_DELETE_PLAYER:
                ret += String.format("DeletePlayer");
                break;
            case P2P_COMMAND_TYPE_CREATE_PLAYER:
                ret += String.format("CreatePlayer");
                break;
            case P2P_COMMAND_TYPE_PLAYER_STOP_THREADS:
                break;
            case P2P_COMMAND_TYPE_GET_SIGNED_DEVICE_ID:
                break;
        }
        return ret;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeString(mMhcToken);
        dst.writeString(mDeviceId16);
        dst.writeString(mDevicePassword);
        dst.writeString(mUrl);
        dst.writeInt(mTime);
        // Runs for every command type, so mSeekType must be non-null even when the command does
        // not use it, or ordinal() throws NullPointerException.
        dst.writeInt(mSeekType.ordinal());
        dst.writeInt(mPort);
        dst.writeInt(mNetworkType);

        dst.writeString(mDocumentRoot);
        dst.writeByteArray(mIdentifierBytes);
    }
}
