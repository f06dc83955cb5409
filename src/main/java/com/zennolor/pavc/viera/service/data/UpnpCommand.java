/*
 * Carries a command's uuid, information object and drive list across an Android Parcel, and holds
 * button, hat and retry values that are never written to a parcel. writeToParcel writes the uuid,
 * then the information object, then the drive list, and readFromParcel reads them back in that
 * same order, so the two methods must change together.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.DlnaCommand;

public final class UpnpCommand extends DlnaCommand implements Parcelable {

    /**
     * Type codes run from NONE at -1 through 0 to 9 with no gaps; they are plain ints, so nothing
     * limits a value to this set.
     */
    public static final int UPNP_COMMAND_TYPE_NONE = -1;

    public static final int UPNP_COMMAND_TYPE_SEARCH_START = 0;

    public static final int UPNP_COMMAND_TYPE_SEARCH_STOP = 1;

    public static final int UPNP_COMMAND_TYPE_SELECT_UUID = 2;

    public static final int UPNP_COMMAND_TYPE_RECONNECT_UUID = 3;

    public static final int UPNP_COMMAND_TYPE_TERMINATE_SERVICE = 4;

    public static final int UPNP_COMMAND_TYPE_GET_FUNCTION = 5;

    public static final int UPNP_COMMAND_TYPE_NOTIFY_SEARCH_DEVICE_LIST = 6;

    public static final int UPNP_COMMAND_TYPE_SEND_GAMEPAD = 7;

    public static final int UPNP_COMMAND_TYPE_SEARCH_PAC_UUID = 8;

    public static final int UPNP_COMMAND_TYPE_GET_DRIVE_LIST = 9;

    /**
     * Android looks up this static field to rebuild instances; its creator calls the
     * package-private Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new UpnpCommandCreator();

    private int mBtnCommand;

    private DriveListInformation mDriveListInformation;

    private int mHatCommand;

    /**
     * Boxed, so it can be set to null, and unboxing that null in a caller throws
     * NullPointerException.
     */
    private Integer mRetryCount = 10;

    private String mUuid;

    private VieraInformationData mVieraInformationData;

    /**
     * Leaves the uuid null but creates empty information and drive list objects, so those two
     * getters return non-null until a setter replaces them.
     */
    public UpnpCommand() {
        mUuid = null;
        mVieraInformationData = new VieraInformationData();
        mDriveListInformation = new DriveListInformation();
    }

    /**
     * Field initializers run after super(in) returns, so a rebuilt command has retry count 10, and
     * button and hat 0, before the parcel fields are read.
     */
    UpnpCommand(Parcel in) {
        super(in);
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBtnCommand() {
        return mBtnCommand;
    }

    public DriveListInformation getDriveListInformation() {
        return mDriveListInformation;
    }

    public int getHatCommand() {
        return mHatCommand;
    }

    public Integer getRetryCount() {
        return mRetryCount;
    }

    public String getUuid() {
        return mUuid;
    }

    public VieraInformationData getVieraInformationData() {
        return mVieraInformationData;
    }

    @Override
    public void readFromParcel(Parcel in) {
        mUuid = in.readString();
        mVieraInformationData = ((VieraInformationData) in.readParcelable(VieraInformationData.class.getClassLoader()));
        mDriveListInformation = ((DriveListInformation) in.readParcelable(DriveListInformation.class.getClassLoader()));
    }

    public void setBtnCommand(int btnCommand) {
        mBtnCommand = btnCommand;
    }

    public void setDriveListInformation(DriveListInformation driveListInformation) {
        mDriveListInformation = driveListInformation;
    }

    public void setHatCommand(int value) {
        mHatCommand = value;
    }

    public void setRetryCount(Integer retryCount) {
        mRetryCount = retryCount;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public void setVieraInformationData(VieraInformationData vieraInformationData) {
        mVieraInformationData = vieraInformationData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUuid);
        dest.writeParcelable(mVieraInformationData, flags);
        dest.writeParcelable(mDriveListInformation, flags);
    }
}
