/*
 * Bundles the values of one NRC request in a DlnaCommand that can be passed as an Android Parcel.
 * These include key names, URLs, PIN and session strings, app launcher and Hybridcast payloads,
 * and content list paging values. Callers fill it through setters and read it back through
 * getters. writeToParcel and readFromParcel move a fixed subset of the fields in one shared order.
 * Several fields, among them the HbbTV data, the ad id key and IV, the app type and info, the
 * description fields and the ack listener, never enter the parcel, so they exist only on the
 * object that was set.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.DlnaCommand;

/**
 * This class is for NRC command.
 * 
 */
public class NrcCommand extends DlnaCommand implements Parcelable {

    /**
     * The type codes run consecutively from 0x00 to 0x17, which is 24 values. The -1 value lies
     * outside that range, so it cannot be mistaken for any of them.
     */
    public static final int NRC_COMMAND_TYPE_NONE = -1;
    public static final int NRC_COMMAND_TYPE_REMOTE_CONTROL = 0x00000000;
    public static final int NRC_COMMAND_TYPE_BROWSE_SEND_URL = 0x00000001;
    public static final int NRC_COMMAND_TYPE_BROWSE_RECEIVE_URL = 0x00000002;
    public static final int NRC_COMMAND_TYPE_APP_LAUNCHER_GET_LIST = 0x00000003;
    public static final int NRC_COMMAND_TYPE_APP_LAUNCHER_REQUEST_INSTALL = 0x00000004;
    public static final int NRC_COMMAND_TYPE_APP_LAUNCHER_REQUEST_LAUNCH = 0x00000005;
    public static final int NRC_COMMAND_TYPE_PRO_AV_CONTROL = 0x00000006;
    public static final int NRC_COMMAND_TYPE_VOICE_CONTROL_URL = 0x00000007;
    public static final int NRC_COMMAND_TYPE_SEND_KEY_STRING = 0x00000008;
    public static final int NRC_COMMAND_TYPE_BROWSE_SEND_BOOKMARK_URL = 0x00000009;
    public static final int NRC_COMMAND_TYPE_BROWSE_RECEIVE_BOOKMARK_TITLE = 0x0000000A;
    public static final int NRC_COMMAND_TYPE_BROWSE_RECEIVE_HYBRIDCAST = 0x0000000B;
    public static final int NRC_COMMAND_TYPE_GET_CONTENT_LIST = 0x0000000C;
    public static final int NRC_COMMAND_TYPE_GET_SUPPORT_CONTENTS = 0x0000000D;
    public static final int NRC_COMMAND_TYPE_CONTENT_REQUEST_PLAY = 0x0000000E;
    public static final int NRC_COMMAND_TYPE_BROWSE_RECEIVE_HBBTV = 0x0000000F;
    public static final int NRC_COMMAND_TYPE_GET_CONTENT_DESCRIPTION_DETAIL = 0x00000010;
    public static final int NRC_COMMAND_TYPE_DISPLAY_PIN_CODE = 0x00000011;
    public static final int NRC_COMMAND_TYPE_AUTHENTICATE_PIN_CODE = 0x00000012;
    public static final int NRC_COMMAND_TYPE_RESET_PIN_AUTHENTICATION_INFO = 0x00000013;
    public static final int NRC_COMMAND_TYPE_GET_SESSION_ID = 0x00000014;
    public static final int NRC_COMMAND_TYPE_ENCRYPTE = 0x00000015;
    public static final int NRC_COMMAND_TYPE_GET_ADID_ENC_KEY = 0x00000016;
    public static final int NRC_COMMAND_TYPE_GET_ADID_ENC_IV = 0x00000017;

    private String mKey;
    private String mUrl;
    private String mPort;
    private AppLauncherData mAppLauncherData;
    private int mCmdId;
    private int mAdditionalId;
    private String mParam;
    private String mAckParam;
    private String mInputString;
    private String mTitle;
    /**
     * Created up front because setHybridcastData writes into this instance instead of replacing
     * it. readFromParcel later swaps in the object read from the parcel.
     */
    private HybridcastData mHybridcast = new HybridcastData();
    /**
     * This field and the next two are neither written to nor read from a parcel. A copy rebuilt
     * from a parcel therefore keeps these initial values.
     */
    private HbbTvData mHbbTvData = null;
    private String mHbbTvCsosid = null;
    private String mHcApplicationInfo = new String();
    private int mContentListRequestId = 0;
    private String mContentListKindId = null;
    private String mContentListKeyWord = null;
    private int mContentListRequestNum = 0;
    private boolean mIsContentListRemain = false;
    /**
     * The description, app type, app info and ad id key and IV fields from here down are not
     * parcelled either.
     */
    private String mDescriptionDetailId = null;
    private String mDescriptionExpireTime = null;
    private String mAppType = null;
    private String mAppInfo = null;
    private byte[] mAdIdKey = null;
    private byte[] mAdIdIv = null;
    private String mDeviceName;
    private String mPinCode;
    private String mChallengeKey;
    private String mApplicationId;
    private String mKeyWord;
    private String mSessionId;
    private int mEncResult;
    /**
     * A plain callback object that is never parcelled. It only reaches code that holds this same
     * NrcCommand instance.
     */
    private PacAckListener mPacAckListener = null;

    public NrcCommand() {
        super();
    }

    /**
     * The DlnaCommand constructor receives the parcel first. readFromParcel then reads this
     * class's values from the position it was left at.
     */
    NrcCommand(Parcel in) {
        super(in);
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAckParam() {
        return mAckParam;
    }

    public byte[] getAdIdIv() {
        return mAdIdIv;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes its bytes changes this
     * command's key. The same holds for getAdIdIv.
     */
    public byte[] getAdIdKey() {
        return mAdIdKey;
    }

    public int getAdditionalId() {
        return mAdditionalId;
    }

    public String getAppInfo() {
        return mAppInfo;
    }

    public AppLauncherData getAppLauncherData() {
        return mAppLauncherData;
    }

    public String getAppType() {
        return mAppType;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public String getChallengeKey() {
        return mChallengeKey;
    }

    public int getCmdId() {
        return mCmdId;
    }

    public String getContentListKeyWord() {
        return mContentListKeyWord;
    }

    public String getContentListKindId() {
        return mContentListKindId;
    }

    public int getContentListRequestId() {
        return mContentListRequestId;
    }

    public int getContentListRequestNum() {
        return mContentListRequestNum;
    }

    public String getDescriptionDetailId() {
        return mDescriptionDetailId;
    }

    public String getDescriptionExpireTime() {
        return mDescriptionExpireTime;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getEncResult() {
        return mEncResult;
    }

    public String getHbbTvCsosid() {
        return mHbbTvCsosid;
    }

    public HbbTvData getHbbTvData() {
        return mHbbTvData;
    }

    public String getHcAppInfo() {
        return mHcApplicationInfo;
    }

    public HybridcastData getHybridcastData() {
        return mHybridcast;
    }

    public String getInputString() {
        return mInputString;
    }

    public String getKey() {
        return mKey;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public PacAckListener getPacAckListener() {
        return mPacAckListener;
    }

    public String getParam() {
        return mParam;
    }

    public String getPinCode() {
        return mPinCode;
    }

    public String getPort() {
        return mPort;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Reports the flag given to setContentListRequestRemain. It is false until set, and it
     * survives parcelling as an int.
     */
    public boolean isContentListRequestRemain() {
        return mIsContentListRemain;
    }

    /**
     * Its only method receives an NrcCommand. One listener is stored per command through
     * setPacAckListener, and null means none.
     */
    public interface PacAckListener {
        void receiveAckAction(NrcCommand command);
    }

    /**
     * Reads 23 values in exactly the order writeToParcel writes them. Parcel carries no field
     * names, so reading one value out of place would misassign every field after it.
     */
    @Override
    public void readFromParcel(Parcel in) {
        mKey = in.readString();
        mUrl = in.readString();
        mPort = in.readString();
        // The class loader of AppLauncherData is passed so the parcel can load that class when it
        // rebuilds the nested object.
        mAppLauncherData = (AppLauncherData) in.readParcelable(AppLauncherData.class.getClassLoader());
        mCmdId = in.readInt();
        mAdditionalId = in.readInt();
        mParam = in.readString();
        mAckParam = in.readString();
        mInputString = in.readString();
        mTitle = in.readString();
        mHybridcast = (HybridcastData) in.readParcelable(HybridcastData.class.getClassLoader());
        mContentListRequestId = in.readInt();
        mContentListKindId = in.readString();
        mContentListKeyWord = in.readString();
        mContentListRequestNum = in.readInt();
        // Any nonzero int reads as true, matching the 1 or 0 that writeToParcel stores.
        mIsContentListRemain = ((in.readInt() != 0) ? true : false);
        mDeviceName = in.readString();
        mPinCode = in.readString();
        mChallengeKey = in.readString();
        mApplicationId = in.readString();
        mKeyWord = in.readString();
        mSessionId = in.readString();
        mEncResult = in.readInt();
    }

    public void setAckParam(String ackParam) {
        mAckParam = ackParam;
    }

    public void setAdIdIv(byte[] value) {
        mAdIdIv = value;
    }

    public void setAdIdKey(byte[] value) {
        mAdIdKey = value;
    }

    public void setAdditionalId(int additionalId) {
        mAdditionalId = additionalId;
    }

    public void setAppInfo(String appInfo) {
        mAppInfo = appInfo;
    }

    public void setAppLauncherData(AppLauncherData appLauncherData) {
        mAppLauncherData = appLauncherData;
    }

    public void setAppType(String appType) {
        mAppType = appType;
    }

    public void setApplicationId(String application_id) {
        mApplicationId = application_id;
    }

    public void setChallengeKey(String challenge_key) {
        mChallengeKey = challenge_key;
    }

    public void setCmdId(int cmdId) {
        mCmdId = cmdId;
    }

    public void setContentListKeyWord(String key_word) {
        mContentListKeyWord = key_word;
    }

    public void setContentListKindId(String kind_id) {
        mContentListKindId = kind_id;
    }

    public void setContentListRequestId(int request_id) {
        mContentListRequestId = request_id;
    }

    public void setContentListRequestNum(int request_num) {
        mContentListRequestNum = request_num;
    }

    public void setContentListRequestRemain(boolean remain) {
        mIsContentListRemain = remain;
    }

    public void setDescriptionDetailId(String detail_id) {
        mDescriptionDetailId = detail_id;
    }

    public void setDescriptionExpireTime(String expire_time) {
        mDescriptionExpireTime = expire_time;
    }

    public void setDeviceName(String device_name) {
        mDeviceName = device_name;
    }

    public void setEncResult(int enable) {
        mEncResult = enable;
    }

    public void setHbbTvCsosid(String csosid) {
        mHbbTvCsosid = csosid;
    }

    /**
     * Each call wraps the bytes in a new HbbTvData, so an object returned earlier by getHbbTvData
     * keeps its old contents.
     */
    public void setHbbTvData(byte[] hbbTvData) {
        mHbbTvData = new HbbTvData(hbbTvData);
    }

    public void setHcAppInfo(String appInfo) {
        mHcApplicationInfo = appInfo;
    }

    /**
     * Unlike setHbbTvData, this calls set() on the existing HybridcastData. A caller still holding
     * the object from getHybridcastData therefore shares that same instance.
     */
    public void setHybridcastData(byte[] hybridcastData) {
        mHybridcast.set(hybridcastData);
    }

    public void setInputString(String inputstring) {
        mInputString = inputstring;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setKeyWord(String key_word) {
        mKeyWord = key_word;
    }

    public void setPacAckListener(PacAckListener listener) {
        mPacAckListener = listener;
    }

    public void setParam(String param) {
        mParam = param;
    }

    public void setPinCode(String pin_code) {
        mPinCode = pin_code;
    }

    public void setPort(String port) {
        mPort = port;
    }

    public void setSessionId(String session_id) {
        mSessionId = session_id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Writes the fields in the order readFromParcel expects. AppLauncherData and HybridcastData
     * are nested through writeParcelable with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeString(mUrl);
        dest.writeString(mPort);
        dest.writeParcelable(mAppLauncherData, flags);
        dest.writeInt(mCmdId);
        dest.writeInt(mAdditionalId);
        dest.writeString(mParam);
        dest.writeString(mAckParam);
        dest.writeString(mInputString);
        dest.writeString(mTitle);
        dest.writeParcelable(mHybridcast, flags);
        dest.writeInt(mContentListRequestId);
        dest.writeString(mContentListKindId);
        dest.writeString(mContentListKeyWord);
        dest.writeInt(mContentListRequestNum);
        // Stores 1 for true and 0 for false, which readFromParcel turns back into a boolean with a
        // nonzero test.
        dest.writeInt((int) ((mIsContentListRemain == true) ? 1 : 0));
        dest.writeString(mDeviceName);
        dest.writeString(mPinCode);
        dest.writeString(mChallengeKey);
        dest.writeString(mApplicationId);
        dest.writeString(mKeyWord);
        dest.writeString(mSessionId);
        dest.writeInt(mEncResult);
    }

    /**
     * Android looks up this static CREATOR field to rebuild an NrcCommand from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new NrcCommandCreator();
}
