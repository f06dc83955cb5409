/*
 * Lifecycle hooks a player fires on start, prepared and stop.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public interface PlayerCallback {

    void onStart();

    void onPrepared();

    void onStop();
}
