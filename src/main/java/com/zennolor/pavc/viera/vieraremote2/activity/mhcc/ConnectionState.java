/*
 * Three connection stages; P2PEventHandler sets an owner's state to INITIALIZED or CONNECTED.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

enum ConnectionState {
    NOT_INITIALIZED,
    INITIALIZED,
    CONNECTED;

    private ConnectionState() {
    }

}
