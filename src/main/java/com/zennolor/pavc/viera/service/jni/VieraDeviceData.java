/*
 * Describes one TV entry in a device list: its identity, capability flags, its selected and
 * delete-checked state and an optional link to a history record. There are two ways to build one.
 * The no-argument constructor starts the entry as on the local network. The other constructor
 * copies values from a VieraInformationData and marks the entry as history. isGrayOut and
 * getIconImage derive display state from the same flags. getIconImage checks for the demo device
 * first, then hands off to one of two helpers that share a single decision tree and differ only in
 * selected versus plain icons.
 */
package com.zennolor.pavc.viera.service.jni;

import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.R;

public class VieraDeviceData {

    public enum DisplayType {
        /**
         * MHC (Cloud) and isOnLocalNetwork
         */
        MHC_ON_LOCAL_NW,
        /**
         * MHC (Cloud) / LocalWakeOnLan
         */
        MHC,

        /**
         * Not MHC and isOnLocalNetwork, Enable to use WakeOnLan.
         */
        ON_LOCAL_NW,

        /**
         * Demo terminal.
         */
        DEMO,

        NONE
    }

    // ////////////////////////////////////////////////////////
    // Member Values
    // ////////////////////////////////////////////////////////
    private String mUuid;
    private String mFriendlyName;
    private boolean mIsMhc;
    private boolean mIsTvAnyWhere;
    private boolean mIsTvAnyTime;
    private boolean mHasWakeOnLan;
    private boolean mHasSimpleMode;
    private boolean mIsChecked;

    // for History
    private boolean mIsHistory;
    private VieraInformationData mVieraInformationData;
    /**
     * -1 means no history file. Only the history constructor, given non-null data, replaces it.
     */
    private int mHistoryFileIndex = -1;

    // for Network
    private boolean mIsOnLocalNW;

    // for Delete
    private boolean mIsDeleteChecked;

    // /////////////////////////////////////////////////////////////////
    // Setter Method
    // /////////////////////////////////////////////////////////////////

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public void setFriendlyName(String friendlyName) {
        mFriendlyName = friendlyName;
    }

    public void setIsMhc(boolean isMhc) {
        mIsMhc = isMhc;
    }

    public void setIsTvAnyWhere(boolean isTvAnyWhere) {
        mIsTvAnyWhere = isTvAnyWhere;
    }

    public void setIsTvAnyTime(boolean isTvAnyTime) {
        mIsTvAnyTime = isTvAnyTime;
    }

    public void setHasWakeOnLan(boolean hasWakeOnLan) {
        mHasWakeOnLan = hasWakeOnLan;
    }

    public void setHasSimpleMode(boolean hasSimpleMode) {
        mHasSimpleMode = hasSimpleMode;
    }

    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    public void setIsOnLocalNW(boolean isOnLocalNW) {
        mIsOnLocalNW = isOnLocalNW;
    }

    public void setIsDeleteChecked(boolean isDeleteChecked) {
        mIsDeleteChecked = isDeleteChecked;
    }

    // /////////////////////////////////////////////////////////////////
    // Getter Method
    // /////////////////////////////////////////////////////////////////
    public String getUuid() {
        return mUuid;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public boolean isMhc() {
        return mIsMhc;
    }

    public boolean isTvAnyWhere() {
        return mIsTvAnyWhere;
    }

    public boolean isTvAnyTime() {
        return mIsTvAnyTime;
    }

    public boolean hasWakeOnLan() {
        return mHasWakeOnLan;
    }

    public boolean hasSimpleMode() {
        return mHasSimpleMode;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public boolean isOnLocalNW() {
        return mIsOnLocalNW;
    }

    public boolean isGrayOut() {
        // True only for a non-demo entry that has no way to be reached: not on the local network,
        // neither TvAnyWhere nor TvAnyTime, and no WakeOnLan. mIsMhc is not consulted, so an
        // off-network entry with only mIsMhc set is grayed out. The equals call on the literal
        // also treats a null UUID as non-demo.
        return !"demo".equals(getUuid()) && !mIsOnLocalNW && !mIsTvAnyWhere && !mIsTvAnyTime && !mHasWakeOnLan;
    }

    public boolean isDeleteChecked() {
        return mIsDeleteChecked;
    }

    // /////////////////////////////////////////////////////////////
    // Constructor
    // /////////////////////////////////////////////////////////////
    public VieraDeviceData() {
        // Only this constructor sets the local-network flag. History entries start off-network
        // unless setIsOnLocalNW is called later.
        mIsOnLocalNW = true;
    }

    public VieraDeviceData(VieraInformationData vieraInformationData, int historyFileIndex) {
        // With null data every field keeps its default: null strings, all flags false, mIsHistory
        // false and mHistoryFileIndex -1.
        if (vieraInformationData != null) {
            mUuid = vieraInformationData.getUuid();
            mFriendlyName = vieraInformationData.getFriendlyName();
            // Calling the setter here has the same effect as the direct assignments around it,
            // since each setter only stores its argument.
            setIsMhc(vieraInformationData.isMhc());
            setIsTvAnyWhere(vieraInformationData.isTvAnyWhere());
            setIsTvAnyTime(vieraInformationData.isTvAnyTime());
            mHasWakeOnLan = vieraInformationData.isWakeOnLan();
            mHasSimpleMode = vieraInformationData.hasSimpleMode();

            // mIsHistory and the source object are set together, so getVieraInformationData is
            // non-null exactly when isHistory is true.
            mIsHistory = true;
            mVieraInformationData = vieraInformationData;
            mHistoryFileIndex = historyFileIndex;

        }
    }

    // /////////////////////////////////////////////////////////////
    // Util Method
    // /////////////////////////////////////////////////////////////

    /**
     * Returns the demo icon for the demo device, otherwise the icon for the
     * checked state, network location and MHC/WakeOnLan support.
     */
    public int getIconImage() {
        // The demo check comes first, so a demo entry shows the demo icon whatever its checked
        // state or flags.
        if ("demo".equals(getUuid())) {
            return R.drawable.image_icon_tv_demo;
        } else if (mIsChecked) {
            return getCheckedIconImage();
        } else {
            return getNotCheckedIconImage();
        }
    }

    /**
     * On the local network, the MHC icon is used if TvAnyWhere or TvAnyTime is set, otherwise the
     * non-MHC local icon. Off the network, either flag gives the MHC cloud icon. Without them,
     * WakeOnLan falls back to the non-MHC local icon, and anything else gets the non-MHC cloud
     * icon. For example, an off-network entry with only WakeOnLan shows nomhc_local_sel. mIsMhc
     * never affects the result.
     */
    private int getCheckedIconImage() {
        int image = R.drawable.image_icon_tv_nomhc_local_sel;
        if (mIsOnLocalNW) {
            if (mIsTvAnyWhere || mIsTvAnyTime) {
                image = R.drawable.image_icon_tv_mhc_local_sel;

            } else {
                image = R.drawable.image_icon_tv_nomhc_local_sel;
            }
        } else { // On Cloud
            if (mIsTvAnyWhere || mIsTvAnyTime) {
                image = R.drawable.image_icon_tv_mhc_cloud_sel;
            } else {
                if (mHasWakeOnLan) {
                    image = R.drawable.image_icon_tv_nomhc_local_sel;
                } else {
                    image = R.drawable.image_icon_tv_nomhc_cloud_sel;
                }
            }
        }
        return image;
    }

    /**
     * Mirrors the checked helper branch for branch with the unselected drawables. A change to one
     * tree has to be repeated in the other, or the icons will disagree when the selection is
     * toggled.
     */
    private int getNotCheckedIconImage() {
        int image = R.drawable.image_icon_tv_nomhc_local;
        if (mIsOnLocalNW) {
            if (mIsTvAnyWhere || mIsTvAnyTime) {
                image = R.drawable.image_icon_tv_mhc_local;

            } else {
                image = R.drawable.image_icon_tv_nomhc_local;
            }
        } else { // On Cloud
            if (mIsTvAnyWhere || mIsTvAnyTime) {
                image = R.drawable.image_icon_tv_mhc_cloud;
            } else {
                if (mHasWakeOnLan) {
                    image = R.drawable.image_icon_tv_nomhc_local;
                } else {
                    image = R.drawable.image_icon_tv_nomhc_cloud;
                }
            }
        }
        return image;
    }

    public boolean isHistory() {
        return mIsHistory;
    }

    public int getHistoryFileIndex() {
        return mHistoryFileIndex;
    }

    public VieraInformationData getVieraInformationData() {
        return mVieraInformationData;
    }

    // /////////////////////////////////////////////////////////////
    // Override Method
    // /////////////////////////////////////////////////////////////
    @Override
    public String toString() {
        // The format specifiers must line up one-to-one with the argument list that follows.
        // HistoryFileIndex uses %d because it is the only int; every flag uses %b.
        return String.format(
                "[ %s ] UUID: %s, Name: %s, IsMhc: %b, IsTvAnyWhere: %b , IsTvAnyTime: %b, mHasWakeOnLan:%b, IsChecked: %b, IsHistory: %b, IsOnLocalNW: %b, HistoryFileIndex:%d, IsDeleteChecked: %b",
                VieraDeviceData.class.getSimpleName(), mUuid, mFriendlyName, mIsMhc, mIsTvAnyWhere, mIsTvAnyTime,
                mHasWakeOnLan, mIsChecked, mIsHistory, mIsOnLocalNW, mHistoryFileIndex, mIsDeleteChecked);
    }
}
