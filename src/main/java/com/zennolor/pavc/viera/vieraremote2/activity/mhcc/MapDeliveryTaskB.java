package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import java.util.HashMap;

/**
 * Defers handing the response map to the owner's DLNA manager until run is called.
 */
class MapDeliveryTaskB implements Runnable {

    final P2PConnectionHandler bridge;
    final HashMap args;

    MapDeliveryTaskB(P2PConnectionHandler bridge, HashMap args) {
        this.bridge = bridge;
        this.args = args;
    }

    public void run() {
        bridge.owner.dlnaManager.onResponse(args);
    }
}
