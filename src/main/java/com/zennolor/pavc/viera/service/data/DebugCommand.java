/*
 * Carries one int error type for a debug command, using the two type constants as known values.
 * The Parcel constructor passes the parcel to the superclass and then calls readFromParcel, which
 * reads a single int. writeToParcel writes only mErrorType, so the int that readFromParcel reads
 * must be at the position where this write places it.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.DlnaCommand;

/**
 * デバッグコマンドパラメータクラス
 *
 */
public class DebugCommand extends DlnaCommand implements Parcelable {

    /** デバッグコマンドの種別：無し */
    public static final int DEBUG_COMMAND_TYPE_NONE = -1;

    /** デバッグコマンドの種別：エラー */
    public static final int DEBUG_COMMAND_TYPE_ERROR = 1;

    /** Parcelable.Creator */
    public static final Parcelable.Creator CREATOR = new DebugCommandCreator();

    /** エラー種別 */
    private int mErrorType;

    /**
     * コンストラクタ
     */
    public DebugCommand() {
        // 0 matches neither DEBUG_COMMAND_TYPE_NONE (-1) nor DEBUG_COMMAND_TYPE_ERROR (1).
        mErrorType = 0;
    }

    /**
     * コンストラクタ
     * @param parcel
     */
    DebugCommand(Parcel parcel) {
        super(parcel);
        readFromParcel(parcel);
    }

    /**
     * エラー種別を取得する
     * @return
     */
    public int getErrorType() {
        return mErrorType;
    }

    /**
     * エラー種別を設定する
     * @param value
     */
    public void setErrorType(int value) {
        mErrorType = value;
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only mErrorType, without calling the superclass writer.
        dest.writeInt(mErrorType);
    }

    /** {@inheritDoc} */
    @Override
    public void readFromParcel(Parcel source) {
        // Reads back the single int written by writeToParcel.
        mErrorType = source.readInt();
    }

}
