/*
 * Holds the remote-control status carried by a subscription: input mode, keyboard type, screen
 * state, current application and two info strings. The default constructor sets each enum to its
 * "no value" constant and both strings to empty text, so a new object has no null fields. It
 * crosses process boundaries as a Parcel, with each enum sent as its ordinal. setDiffData merges a
 * newer notification into this object, so a holder keeps the latest known state.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;

public class NrcSubscribeData extends SubscribeData {

    /**
     * Creator that Android uses to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new NrcSubscribeDataCreator();

    private SubscribeStatusDefine.Nrc.InputMode mInput;

    private SubscribeStatusDefine.Nrc.KeyboardType mKeyboardType;

    private SubscribeStatusDefine.Nrc.ScreenState mScreenState;

    private SubscribeStatusDefine.Nrc.ApplicationInfo mAppInfo;

    private String mHybridcastInfo;

    private String mHbbTvInfo;

    public NrcSubscribeData() {
        super();
        mInput = SubscribeStatusDefine.Nrc.InputMode.NONE;
        mKeyboardType = SubscribeStatusDefine.Nrc.KeyboardType.NONE;
        mScreenState = SubscribeStatusDefine.Nrc.ScreenState.NONE;
        mAppInfo = SubscribeStatusDefine.Nrc.ApplicationInfo.NO_REFRESH;
        mHybridcastInfo = "";
        mHbbTvInfo = "";
    }

    /**
     * Reads only the fields that writeToParcel writes, in the same order; the notify path and uuid
     * are not read, so they keep the values set by the implicit no-argument base constructor.
     */
    NrcSubscribeData(Parcel in) {
        this.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SubscribeStatusDefine.Nrc.ApplicationInfo getAppInfo() {
        return mAppInfo;
    }

    public String getHbbTvInfo() {
        return mHbbTvInfo;
    }

    public String getHybridcastInfo() {
        return mHybridcastInfo;
    }

    public SubscribeStatusDefine.Nrc.InputMode getInput() {
        return mInput;
    }

    public SubscribeStatusDefine.Nrc.KeyboardType getKeyboardType() {
        return mKeyboardType;
    }

    public SubscribeStatusDefine.Nrc.ScreenState getScreenState() {
        return mScreenState;
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Each int is an enum ordinal that indexes values(), so the enum order must match the
        // writer's. For example InputMode.STRING_MODE is sent as 2 and values()[2] returns it; a
        // number outside the range throws ArrayIndexOutOfBoundsException.
        mInput = SubscribeStatusDefine.Nrc.InputMode.values()[in.readInt()];
        mKeyboardType = SubscribeStatusDefine.Nrc.KeyboardType.values()[in.readInt()];
        mScreenState = SubscribeStatusDefine.Nrc.ScreenState.values()[in.readInt()];
        mAppInfo = SubscribeStatusDefine.Nrc.ApplicationInfo.values()[in.readInt()];
        mHybridcastInfo = in.readString();
        mHbbTvInfo = in.readString();
    }

    public void setAppInfo(SubscribeStatusDefine.Nrc.ApplicationInfo appInfo) {
        this.mAppInfo = appInfo;
    }

    @Override
    public boolean setDiffData(SubscribeData tmp) {
        if (!(tmp instanceof NrcSubscribeData)) {
            return false;
        }
        NrcSubscribeData nrcSubscribeData = (NrcSubscribeData) tmp;

        // NONE / NO_REFRESH mean "unchanged", so the current value is kept
        if (nrcSubscribeData.getScreenState() != SubscribeStatusDefine.Nrc.ScreenState.NONE)
            mScreenState = nrcSubscribeData.getScreenState();
        if (nrcSubscribeData.getInput() != SubscribeStatusDefine.Nrc.InputMode.NONE)
            mInput = nrcSubscribeData.getInput();
        if (nrcSubscribeData.getAppInfo() != SubscribeStatusDefine.Nrc.ApplicationInfo.NO_REFRESH)
            mAppInfo = nrcSubscribeData.getAppInfo();

        // These three fields are copied even when the update holds NONE or an empty string, so an
        // update with keyboard type NONE clears the current one, unlike the three fields above.
        mKeyboardType = nrcSubscribeData.getKeyboardType();
        mHybridcastInfo = nrcSubscribeData.getHybridcastInfo();
        mHbbTvInfo = nrcSubscribeData.getHbbTvInfo();

        return true;
    }

    public void setHbbTvInfo(String mHbbTvInfo) {
        this.mHbbTvInfo = mHbbTvInfo;
    }

    public void setHybridcastInfo(String mHybridcastInfo) {
        this.mHybridcastInfo = mHybridcastInfo;
    }

    public void setInput(SubscribeStatusDefine.Nrc.InputMode input) {
        this.mInput = input;
    }

    public void setKeyboardType(SubscribeStatusDefine.Nrc.KeyboardType keyboardType) {
        this.mKeyboardType = keyboardType;
    }

    public void setScreenState(SubscribeStatusDefine.Nrc.ScreenState screenState) {
        this.mScreenState = screenState;
    }

    @Override
    public String toString() {
        // Calls toString on each enum field, so none of them may be null here, even though the
        // setters accept null.
        return String.format("[ %s ]Input: %s, KeyType: %s, Screen: %s, AppInfo: %s, HybridcastInfo: %s, HbbTvInfo: %s",
                NrcSubscribeData.class.getSimpleName(), mInput.toString(),
                mKeyboardType.toString(), mScreenState.toString(), mAppInfo.toString(),
                mHybridcastInfo, mHbbTvInfo);
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // This order defines the wire format that readFromParcel reads back: four ordinals, then
        // the Hybridcast and HbbTV strings. Calling ordinal() on a null enum field throws
        // NullPointerException.
        dst.writeInt(mInput.ordinal());
        dst.writeInt(mKeyboardType.ordinal());
        dst.writeInt(mScreenState.ordinal());
        dst.writeInt(mAppInfo.ordinal());
        dst.writeString(mHybridcastInfo);
        dst.writeString(mHbbTvInfo);
    }
}
