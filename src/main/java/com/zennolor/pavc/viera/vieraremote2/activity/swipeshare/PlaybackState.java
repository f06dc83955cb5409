package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Class enumerates the playback state of a media player instance.
 */
public enum PlaybackState {

    /** Enumerator constant asserting the device is actively playing. */
    PLAYING,

    /** Enumerator constant asserting the device is temporarily paused. */
    PAUSE,

    /** Enumerator constant asserting the device has stopped playback. */
    STOP
}
