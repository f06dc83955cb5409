package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * The Enumeration for media playback destination of target.
 * 
 */
public enum PlaybackTarget {
	/** The play back target is this device. */
	LOCAL,
	/** The play back target is TV. */
	TV,
}
