/*
 * Detector stages: pointers down, a recognised gesture, or waiting for release.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

public enum GestureState {	
	NONE,
	SINGLE_DOWN,
	SINGLE_SWIPE,
	DOUBLE_DOWN,
	DOUBLE_PINCH,
	DOUBLE_ROTATE,
	DOUBLE_SWIPE,
	TRIPLE_DOWN,
	TRIPLE_LONG_PRESS,
	QUAD_DOWN,
	QUAD_LONG_PRESS,
	WAITING_RELEASE;
}
