/*
 * Single-method callback through which a GestureEvent is handed on.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

public interface GestureListener {
	void onGesture(GestureEvent event);
}
