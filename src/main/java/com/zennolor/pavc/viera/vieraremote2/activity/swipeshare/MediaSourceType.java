/*
 * Kinds of media source the share screens distinguish, local and remote, plus UNKNOWN.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

public enum MediaSourceType {

    UNKNOWN,
    LOCAL_IMAGE,
    LOCAL_AUDIO,
    LOCAL_VIDEO,
    REMOTE_IMAGE,
    REMOTE_AUDIO,
    REMOTE_VIDEO,
    REMOTE_REC,
    REMOTE_TUNER
}
