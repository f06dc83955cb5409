package com.zennolor.pavc.viera.vieraremote2.view;

/**
 * This class represents possible touch gesture types.
 */
public enum GestureType {
	/**
	 * Declaration order sets each ordinal; reordering changes the ordinal values.
	 */
	CANCEL,
	FLICK_UP,
	FLICK_DOWN,
	DROP_UP,
	DROP_DOWN,
	CLICK
}
