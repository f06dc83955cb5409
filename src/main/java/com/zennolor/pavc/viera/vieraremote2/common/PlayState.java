/*
 * States a player moves through, starting at MEDIA_PLAY_UNKNOWN before create and after release.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public enum PlayState {
    MEDIA_PLAY_UNKNOWN,
    MEDIA_PLAY_INIT,
    MEDIA_PLAY_PREPARING,
    MEDIA_PLAY_PREPARED,
    MEDIA_PLAY_STARTED,
    MEDIA_PLAY_PAUSED,
    MEDIA_PLAY_COMPLETED,
    MEDIA_PLAY_ERROR
}
