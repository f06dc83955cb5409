package com.zennolor.pavc.viera.vieraremote2.activity;

/**
 * States of the slideshow.
 */
enum SlideshowState {
    /**
     * The slideshow is turned off.
     */
    SLIDESHOW_OFF,
    /**
     * The slideshow is playing.
     */
    SLIDESHOW_PLAYING,
    /**
     * The slideshow is paused.
     */
    SLIDESHOW_PAUSE
}
