/*
 * Parcelable base for service responses, with helpers that map a boolean to 1 or 0 and back. Its
 * own parcel methods read and write nothing.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceResponseData implements Parcelable {

    private static final int FALSE = 0;

    private static final int TRUE = 1;

    public static final Creator CREATOR = new ServiceResponseDataCreator();

    public ServiceResponseData() {
    }

    /**
     * readFromParcel can be overridden, so a subclass override runs here before that subclass's
     * constructor body.
     */
    ServiceResponseData(Parcel in) {
        this.readFromParcel(in);
    }

    protected int convertBooleanToInteger(boolean bool) {
        int value;

        if (bool == true) {
            value = TRUE;
        } else {
            value = FALSE;
        }
        return value;
    }

    protected boolean convertIntegerToBoolean(int value) {
        boolean bool;

        // Any positive value is true, and zero or negative is false; for example 2 gives true and
        // -1 gives false.
        if (value > FALSE) {
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
    }
}
