/*
 * Lookup table mapping a MediaSourceType ordinal to a switch case number; only LOCAL_IMAGE gets a
 * case (1), so every other source reads as 0.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class LocalSourceSwitchMap {

    // Case index for each MediaSourceType ordinal.
    static final int[] $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$MediaSourceType = new int[MediaSourceType.values().length];

    static {
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$MediaSourceType[MediaSourceType.LOCAL_IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }

}
