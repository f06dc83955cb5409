/*
 * Parcelable command carrying a command type and a success flag between processes; subclasses
 * reuse the protected Parcel constructor and the int/boolean helpers. A new command starts with
 * type DLNA_COMMAND_NONE and success false. The parcel layout is two ints in this order: the type,
 * then the success flag as 1 or 0.
 */
package com.zennolor.pavc.viera.service;

import android.os.Parcel;
import android.os.Parcelable;

public class DlnaCommand implements Parcelable {

    private static final int FALSE = 0;

    public static final int DLNA_COMMAND_NONE = -1;

    private static final int TRUE = 1;

    public DlnaCommand() {
        this.mCommandType = DLNA_COMMAND_NONE;
        this.mIsSuccess = false;
    }

    protected DlnaCommand(Parcel in) {
        this.readFromParcel(in);
    }

    private int mCommandType;

    private boolean mIsSuccess;

    public static final Parcelable.Creator CREATOR = new DlnaCommandCreator();

    protected int convertBooleanToInteger(boolean isSuccess) {
        if (isSuccess) {
            return TRUE;
        }

        return FALSE;
    }

    protected boolean convertIntegerToBoolean(int isSuccess) {
        // Any positive value reads as true, so 2 gives true while 0 and -1 give false.
        // readFromParcel is stricter and treats only exactly 1 as true.
        if (isSuccess > FALSE) {
            return true;
        }
        return false;
    }

    public int describeContents() {
        return 0;
    }

    public int getCommandType() {
        return mCommandType;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void readFromParcel(Parcel in) {
        mCommandType = in.readInt();

        if (in.readInt() == TRUE) {
            mIsSuccess = true;
        } else {
            mIsSuccess = false;
        }
    }

    public void setCommandType(int mCommandType) {
        this.mCommandType = mCommandType;
    }

    public void setSuccess(boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    /**
     * Fields must be written in the same order that readFromParcel reads them.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mCommandType);

        if (mIsSuccess) {
            out.writeInt(TRUE);
        } else {
            out.writeInt(FALSE);
        }
    }
}
