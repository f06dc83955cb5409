/*
 * Parcelable creator for DlnaCommand. The untyped createFromParcel and newArray required by the
 * raw Parcelable.Creator delegate to typed helpers, which build a DlnaCommand from the parcel or
 * allocate an array of nulls of the given size.
 */
package com.zennolor.pavc.viera.service;

import android.os.Parcel;
import android.os.Parcelable;

final class DlnaCommandCreator implements Parcelable.Creator {
    /**
     * @see android.os.Parcelable.Creator#createFromParcel(Parcel)
     */
    public DlnaCommand createCommand(Parcel in) {
        return new DlnaCommand(in);
    }

    /**
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    public DlnaCommand[] newCommandArray(int size) {
        return new DlnaCommand[size];
    }

    public Object createFromParcel(Parcel in) {
        return createCommand(in);
    }

    public Object[] newArray(int size) {
        return newCommandArray(size);
    }
}
