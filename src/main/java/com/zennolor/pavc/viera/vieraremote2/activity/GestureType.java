package com.zennolor.pavc.viera.vieraremote2.activity;

/**
 * Kind of a GestureEvent; it decides which fields are set.
 */
public enum GestureType {
	/**
	 * Gesture type None flag.
	 */
	NONE,
	
	/**
	 * Gesture type Tap flag.
	 */
	TAP,
	
	/**
	 * Gesture type Swipe flag.
	 */
	SWIPE,
	
	/**
	 * Gesture type Pinch flag.
	 */
	PINCH,
}
