package com.zennolor.pavc.viera.vieraremote2.activity;

/**
 * Touch tracking states. WAITING_RELEASE lasts until every pointer is lifted.
 */
public enum TouchState {
	/**
	 * Touch state None flag.
	 */
	NONE,
	
	/**
	 * Touch state Down flag.
	 */
	DOWN,
	
	/**
	 * Touch state Up flag.
	 */
	UP,
	
	/**
	 * Touch state Pressed flag.
	 */
	PRESSED,
	
	/**
	 * Touch state Pinch flag.
	 */
	PINCH,
	
	/**
	 * Touch state Swipe flag.
	 */
	SWIPE,
	
	/**
	 * Waiting all of MotionEvents are released
	 */
	WAITING_RELEASE,
}
