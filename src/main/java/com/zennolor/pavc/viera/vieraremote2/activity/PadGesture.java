/*
 * Four pad gestures; their declaration order is the index into each region's pad icon array.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

public enum PadGesture {
    UP_DOWN,
    RIGHT,
    LEFT,
    PINCH
}
