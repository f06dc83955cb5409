/*
 * Receives the MediaPlayer error codes that the players forward unchanged.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public interface ErrorListener {

    public void onError(int what, int extra);
}
