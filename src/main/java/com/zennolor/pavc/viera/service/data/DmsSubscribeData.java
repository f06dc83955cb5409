/*
 * Holds the state of a media server subscription, two system update ids and a nested
 * DmpContentsData, and moves it across processes as a Parcelable. setDiffData merges a newer
 * notification into an existing instance. In that merge, update ids overwrite the held ones only
 * when they are non-negative. The contents data is always replaced as it arrives.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DmsSubscribeData extends SubscribeData implements Parcelable {
    
    public static final Parcelable.Creator CREATOR = new DmsSubscribeDataCreator();
    private int mSystemUpdateId;
    private int mXSystemUpdateId;
    private DmpContentsData mDmpContentsData;

    /**
     * -1 marks an update id as unknown; setDiffData skips negative ids, so a notification built
     * with these defaults leaves the held ids unchanged.
     */
    public DmsSubscribeData() {
        mSystemUpdateId = -1;
        mXSystemUpdateId = -1;
    }
    
    /**
     * super(source) reads the base class part first; readFromParcel then reads this class's three
     * fields from the same position onward.
     */
    DmsSubscribeData(Parcel source) {
        super(source);
        readFromParcel(source);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public DmpContentsData getDmpContentsData() {
        return mDmpContentsData;
    }
    
    public int getSystemUpdateId() {
        return mSystemUpdateId;
    }
    
    public int getXSystemUpdateId() {
        return mXSystemUpdateId;
    }
    
    @Override
    public void readFromParcel(Parcel source) {
        // Two ints and then the nested Parcelable, matching writeToParcel; the nested object is
        // loaded with the DmpContentsData class loader and may be null.
        mSystemUpdateId = source.readInt();
        mXSystemUpdateId = source.readInt();
        mDmpContentsData = source.readParcelable(DmpContentsData.class.getClassLoader());
    }
    
    @Override
    public boolean setDiffData(SubscribeData newData) {
        // Returns false and changes nothing when the new data is another subtype. Example: held
        // ids 5 and 7, new ids -1 and 9, give 5 and 9.
        boolean ret = true;
        
        if (!(newData instanceof DmsSubscribeData)) {
            ret = false;
        } else {
            DmsSubscribeData newDmsSub = (DmsSubscribeData)newData;
            if (0 <= newDmsSub.getSystemUpdateId()) {
                mSystemUpdateId = newDmsSub.getSystemUpdateId();
            }
            if (0 <= newDmsSub.getXSystemUpdateId()) {
                mXSystemUpdateId = newDmsSub.getXSystemUpdateId();
            }
            
            // DmpContentsDataはそのまま来た形で設定する
            mDmpContentsData = newDmsSub.getDmpContentsData();
        }

        return ret;
    }
    
    public void setDmpContentsData(DmpContentsData dmpContentsData) {
        mDmpContentsData = dmpContentsData;
    }
    
    public void setSystemUpdateId(int systemUpdateId) {
        mSystemUpdateId = systemUpdateId;
    }
    
    public void setXSystemUpdateId(int xSystemUpdateId) {
        mXSystemUpdateId = xSystemUpdateId;
    }
    
    @Override
    public String toString() {
        return String.format("[ %s ]SystemUpdateId: %d, XSysmteUpdateId: %d, DmpContentsData: %s",
                             DmsSubscribeData.class.getSimpleName(),
                             mSystemUpdateId,
                             mXSystemUpdateId,
                             (mDmpContentsData != null) ? mDmpContentsData.toString() : "");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSystemUpdateId);
        dest.writeInt(mXSystemUpdateId);
        dest.writeParcelable(mDmpContentsData, flags);
    }

}
