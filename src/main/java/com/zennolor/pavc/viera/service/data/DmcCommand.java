/*
 * Holds the parameters of a DMC command, such as control device, play speed, content URL, volume,
 * mute, channel, position and duration times and track selection ids, and moves them between
 * processes as a Parcelable. The command type is inherited and read through getCommandType(). The
 * constants here are the values it takes, and toString chooses which fields to print from it. A
 * sender fills the fields through the setters and calls writeToParcel. The receiver rebuilds the
 * object through CREATOR and the Parcel constructor, where super(src) runs first and
 * readFromParcel then reads these fields in the order they were written.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.DlnaCommand;

public class DmcCommand extends DlnaCommand implements Parcelable {
    /**
     * Values for mControlDevice: false selects DMC and true selects DMS, and toString prints the
     * matching label.
     */
    public static final boolean DMC_CONTROL_DEVICE_DMC = false;
    public static final boolean DMC_CONTROL_DEVICE_DMS = true;

    /**
     * Command type codes compared with getCommandType() in toString. NONE and the codes 10 to 14
     * have no case there, so toString returns an empty string for them.
     */
    public static final int DMC_COMMAND_TYPE_NONE = -1;
    public static final int DMC_COMMAND_TYPE_PLAY = 0;
    public static final int DMC_COMMAND_TYPE_PAUSE = 1;
    public static final int DMC_COMMAND_TYPE_STOP = 2;
    public static final int DMC_COMMAND_TYPE_SET_CONTENT = 3;
    public static final int DMC_COMMAND_TYPE_CONNECT_RENDER = 4;
    public static final int DMC_COMMAND_TYPE_GET_VOLUME = 5;
    public static final int DMC_COMMAND_TYPE_SET_VOLUME = 6;
    public static final int DMC_COMMAND_TYPE_IS_MUTE = 7;
    public static final int DMC_COMMAND_TYPE_SET_MUTE = 8;
    public static final int DMC_COMMAND_TYPE_GET_POSITION = 9;

    public static final int DMC_COMMAND_TYPE_SET_SEEK = 10;
    public static final int DMC_COMMAND_TYPE_SET_AUDIO_ID = 11;
    public static final int DMC_COMMAND_TYPE_SET_DUALMONO_MODE_ID = 12;
    public static final int DMC_COMMAND_TYPE_SET_SUBTITLE_ID = 13;
    public static final int DMC_COMMAND_TYPE_SET_SUBTITLE_CHARCODE_ID = 14;

    /**
     * Android finds this public static field by name when it rebuilds a DmcCommand from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new DmcCommandCreator();

    private boolean mControlDevice;
    private String mContentUrl;
    private String mPlaySpeed;

    private int mVolume;
    private boolean mMute;
    private String mChannel;

    private String mPositionTime;
    private String mDurationTime;

    private int mAudioId;
    private int mDualmonoModeId;
    private int mSubtitleId;
    private int mSubtitleCharcodeId;

    /**
     * Defaults are control device DMC, no content URL, play speed "1", channel "Master", and zero
     * volume and ids. Position and duration times stay null until they are set.
     */
    public DmcCommand() {
        mControlDevice = DMC_CONTROL_DEVICE_DMC;
        mContentUrl = null;
        mPlaySpeed = "1";

        mVolume = 0;
        mMute = false;
        mChannel = "Master";

        mAudioId = 0;
        mDualmonoModeId = 0;
        mSubtitleId = 0;
        mSubtitleCharcodeId = 0;
    }

    /**
     * super(src) runs before readFromParcel, so whatever the superclass takes from src must come
     * ahead of this class's fields in the stream.
     */
    DmcCommand(Parcel src) {
        super(src);
        readFromParcel(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAudioId() {
        return mAudioId;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getContentUrl() {
        return mContentUrl;
    }

    public boolean getControlDevice() {
        return mControlDevice;
    }

    public int getDualmonoModeId() {
        return mDualmonoModeId;
    }

    public String getDurationTime() {
        return mDurationTime;
    }

    public String getPlaySpeed() {
        return mPlaySpeed;
    }

    public String getPositionTime() {
        return mPositionTime;
    }

    public int getSubtitleCharcodeId() {
        return mSubtitleCharcodeId;
    }

    public int getSubtitleId() {
        return mSubtitleId;
    }

    public int getVolume() {
        return mVolume;
    }

    public boolean isMute() {
        return mMute;
    }

    /**
     * Reads in exactly the order writeToParcel writes: URL, speed, volume, channel, control
     * device, mute, position time, duration time, then the four ids. A mismatch in one place
     * shifts every later value.
     */
    @Override
    public void readFromParcel(Parcel src) {
        mContentUrl = src.readString();
        mPlaySpeed = src.readString();

        mVolume = src.readInt();
        mChannel = src.readString();
        // Booleans travel as ints and come back through the inherited helper, mirroring
        // convertBooleanToInteger in writeToParcel.
        mControlDevice = convertIntegerToBoolean(src.readInt());
        mMute = convertIntegerToBoolean(src.readInt());

        mPositionTime = src.readString();
        mDurationTime = src.readString();

        mAudioId = src.readInt();
        mDualmonoModeId = src.readInt();
        mSubtitleId = src.readInt();
        mSubtitleCharcodeId = src.readInt();
    }

    public void setAudioId(int audioId) {
        mAudioId = audioId;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void setContentUrl(String contentUrl) {
        mContentUrl = contentUrl;
    }

    public void setControlDevice(boolean on) {
        mControlDevice = on;
    }

    public void setDualmonoModeId(int dualmonoModeId) {
        mDualmonoModeId = dualmonoModeId;
    }

    public void setDurationTime(String durationTime) {
        mDurationTime = durationTime;
    }

    public void setMute(boolean on) {
        mMute = on;
    }

    public void setPlaySpeed(String playSpeed) {
        mPlaySpeed = playSpeed;
    }

    public void setPositionTime(String positionTime) {
        mPositionTime = positionTime;
    }

    public void setSubtitleCharcodeId(int subtitleCharcodeId) {
        mSubtitleCharcodeId = subtitleCharcodeId;
    }

    public void setSubtitleId(int subtitleId) {
        mSubtitleId = subtitleId;
    }

    public void setVolume(int volume) {
        mVolume = volume;
    }

    /**
     * Builds a log line chosen by command type. For example, PLAY on a freshly constructed command
     * gives "[ DmcCommand ] ControlDevice: DMC, PlaySpeed: 1".
     */
    @Override
    public String toString() {
        String ret = "";
        switch (getCommandType()) {
        case DmcCommand.DMC_COMMAND_TYPE_PLAY:
            ret = String.format("[ %s ] ControlDevice: %s, PlaySpeed: %s", DmcCommand.class.getSimpleName(),
                    (mControlDevice) ? "DMS" : "DMC", mPlaySpeed);
            break;
        case DmcCommand.DMC_COMMAND_TYPE_PAUSE:
            ret = String.format("[ %s ] ControlDevice: %s", DmcCommand.class.getSimpleName(), (mControlDevice) ? "DMS"
                    : "DMC");
            break;
        case DmcCommand.DMC_COMMAND_TYPE_STOP:
            ret = String.format("[ %s ] ControlDevice: %s", DmcCommand.class.getSimpleName(), (mControlDevice) ? "DMS"
                    : "DMC");
            break;
        case DmcCommand.DMC_COMMAND_TYPE_SET_CONTENT:
            ret = String.format("[ %s ] ControlDevice: %s, URL: %s", DmcCommand.class.getSimpleName(),
                    (mControlDevice) ? "DMS" : "DMC", mContentUrl);
            break;
        case DmcCommand.DMC_COMMAND_TYPE_CONNECT_RENDER:
            ret = String.format("[ %s ]", DmcCommand.class.getSimpleName());
            break;
        case DmcCommand.DMC_COMMAND_TYPE_GET_VOLUME:
            // GET_VOLUME and SET_VOLUME print the same channel and volume fields, so the line
            // alone does not tell the two types apart.
            ret = String.format("[ %s ] Channel: %s, Volume: %d", DmcCommand.class.getSimpleName(), mChannel, mVolume);
            break;
        case DmcCommand.DMC_COMMAND_TYPE_SET_VOLUME:
            ret = String.format("[ %s ] Channel: %s, Volume: %d", DmcCommand.class.getSimpleName(), mChannel, mVolume);
            break;
        case DmcCommand.DMC_COMMAND_TYPE_IS_MUTE:
            ret = String.format("[ %s ] Channel: %s, Mute: %s", DmcCommand.class.getSimpleName(), mChannel,
                    (mMute) ? "TRUE" : "FALSE");
            break;
        case DmcCommand.DMC_COMMAND_TYPE_SET_MUTE:
            ret = String.format("[ %s ] Channel: %s, Mute: %s", DmcCommand.class.getSimpleName(), mChannel,
                    (mMute) ? "TRUE" : "FALSE");
            break;
        // Only the position time is printed here; the duration time is not part of this line.
        case DmcCommand.DMC_COMMAND_TYPE_GET_POSITION:
            ret = String.format("[ %s ] Time: %s", DmcCommand.class.getSimpleName(), mPositionTime);
            break;
        default:
            break;
        }
        return ret;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mContentUrl);
        dest.writeString(mPlaySpeed);

        dest.writeInt(mVolume);
        dest.writeString(mChannel);
        dest.writeInt(convertBooleanToInteger(mControlDevice));
        dest.writeInt(convertBooleanToInteger(mMute));

        dest.writeString(mPositionTime);
        dest.writeString(mDurationTime);

        dest.writeInt(mAudioId);
        dest.writeInt(mDualmonoModeId);
        dest.writeInt(mSubtitleId);
        dest.writeInt(mSubtitleCharcodeId);
    }
}
