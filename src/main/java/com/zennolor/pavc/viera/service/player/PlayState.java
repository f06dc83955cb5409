/*
 * Local playback state that AbstractPlayer2 compares with the renderer's transport states.
 */
package com.zennolor.pavc.viera.service.player;

public enum PlayState {
    PLAYING,
    PAUSE,
    STOP
}
