/*
 * The three states tracked for a swipe event: NONE, OPEN_EVENT and CLOSE_EVENT.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

enum SwipeEventState {
	NONE,
	OPEN_EVENT,
	CLOSE_EVENT
}
