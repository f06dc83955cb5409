/*
 * Holds one message record (a response code, a type, a device category, an int time and a text)
 * and flattens it into an Android Parcel beside the parcel handling of SubscribeData.
 * writeToParcel and readFromParcel must keep the same field order, and the two enums travel as
 * ordinals, so both ends need identical enum declarations.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.MessageType;

public class MessageData extends SubscribeData implements Parcelable {

    private int mTime;
    private String mMessage;
    private int mResponseCode;
    private MessageType mType;
    private DeviceType mCategory;
    
    /**
     * Defaults use the UNKNOWN constants rather than null, so writeToParcel can call ordinal() on
     * a fresh instance.
     */
    public MessageData() {
        super();
        mMessage = null;
        mResponseCode = 0;
        mType = MessageType.UNKNOWN;
        mCategory = DeviceType.UNKNOWN;
        mTime = 0;
    }

    /**
     * The SubscribeData constructor gets the parcel first; readFromParcel then reads this class's
     * five values from the parcel's current position.
     */
    MessageData(Parcel in) {
        super(in);
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get category of the message.
     * 
     * @return category
     */
    public DeviceType getCategory() {
        return mCategory;
    }

    /**
     * Get the message.
     * 
     * @return message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * Get ResponseCode.
     * 
     * @return ResponseCode
     */
    public int getResponseCode() {
        return mResponseCode;
    }

    /** 
     * @return time
     */
    public int getTime() {
        return mTime;
    }    
    
    /**
     * Get type of the message.
     * 
     * @return type
     */
    public MessageType getType() {
        return mType;
    }

    @Override
    public void readFromParcel(Parcel in) {
        mResponseCode = in.readInt();
        // An ordinal outside the enum's range, such as 7 for an enum with five constants, throws
        // ArrayIndexOutOfBoundsException here.
        mType = MessageType.values()[in.readInt()];
        mCategory = DeviceType.values()[in.readInt()];
        mTime = in.readInt();
        mMessage = in.readString();
    }
    
    public void setCategory(DeviceType category) {
        this.mCategory = category;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setResponseCode(int responseCode) {
        this.mResponseCode = responseCode;
    }

    public void setTime(int time) {
        this.mTime = time;
    }
    
    public void setType(MessageType type) {
        this.mType = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mResponseCode);
        // mType and mCategory must be non-null here. The no-argument constructor guarantees that
        // unless a setter stored null.
        dest.writeInt(mType.ordinal());
        dest.writeInt(mCategory.ordinal());
        dest.writeInt(mTime);
        dest.writeString(mMessage);
    }

    /**
     * Android looks up this static CREATOR field when it rebuilds a MessageData from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new MessageDataCreator();
}
