/*
 * Holds one lookup table, filled once when the class is first initialized, that turns a MediaType
 * ordinal into a fixed case number so a switch can branch on that number. Any ordinal not assigned
 * in the static block keeps the array default of 0, which matches no case.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.MediaType;

/**
 * Table giving each MediaType a fixed case number from 1 to 9. The numbers depend on constant
 * names rather than declaration order, so switches stay correct if the enum is reordered.
 */
class ContentTypeSwitchMap {

    // Case index for each ContentType ordinal.
    static final int[] $SwitchMap$com$panasonic$pavc$viera$vieraremote2$common$ContentType = new int[MediaType.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError only for that entry. That slot stays 0 and the remaining entries are
        // still filled.
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$common$ContentType[MediaType.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$common$ContentType[MediaType.AUDIO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$common$ContentType[MediaType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$common$ContentType[MediaType.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$common$ContentType[MediaType.FOLDER_IMAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$common$ContentType[MediaType.FOLDER_VIDEO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$common$ContentType[MediaType.FOLDER_AUDIO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$common$ContentType[MediaType.FOLDER_USER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, a switch reading this table with FOLDER's ordinal always lands on case
            // 9, wherever FOLDER sits in the enum.
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$common$ContentType[MediaType.FOLDER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
