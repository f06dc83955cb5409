/*
 * Touch input modes: none, input by flick, or input by long press.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

enum TouchInputMode {
    NONE,
    INPUT_BY_FLICK,
    INPUT_BY_LONG_PRESS
}
