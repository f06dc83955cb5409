package com.zennolor.pavc.viera.vieraremote2.activity;

/**
 * Direction of flick (swipe). This determines command to be send to TV.
 */
enum FlickDirection {
    /**
     * Each value maps to one NRC_*-ONOFF command in FlickTransmitRunnable.
     */
    UP, DOWN, LEFT, RIGHT;
}
