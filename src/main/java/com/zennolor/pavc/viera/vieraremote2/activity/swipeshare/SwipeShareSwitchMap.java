/*
 * Builds three lookup tables when the class is initialized, turning MediaSourceType,
 * ShareDestination and PlaybackState ordinals into switch case numbers. Each entry is filled
 * inside its own try, so a missing constant leaves just that slot at 0. Only the three local
 * source types get cases, so remote and UNKNOWN sources read as 0.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class SwipeShareSwitchMap {

    // Case indices for MediaSourceType, ShareDestination and PlaybackState ordinals.
    static final int[] $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$MediaSourceType = new int[MediaSourceType.values().length];
    /**
     * The two later tables are assigned in the static block, each allocated just before its
     * entries are written.
     */
    static final int[] $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$ShareDestination;
    static final int[] $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$PlaybackState;

    static {
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$MediaSourceType[MediaSourceType.LOCAL_IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$MediaSourceType[MediaSourceType.LOCAL_AUDIO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$MediaSourceType[MediaSourceType.LOCAL_VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$ShareDestination = new int[ShareDestination.values().length];
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$ShareDestination[ShareDestination.LOCAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$ShareDestination[ShareDestination.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$PlaybackState = new int[PlaybackState.values().length];
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$PlaybackState[PlaybackState.PLAYING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$PlaybackState[PlaybackState.STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Case numbers follow the order written here, not the enum: PAUSE, declared second, gets
        // 3, while STOP, declared third, gets 2.
        try {
            $SwitchMap$com$panasonic$pavc$viera$vieraremote2$activity$swipeshare$PlaybackState[PlaybackState.PAUSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }

}
