package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import java.util.HashMap;

/**
 * Defers handing the response map to the owner's listener until run is called.
 */
class MapDeliveryTaskC implements Runnable {

    final P2PEventHandler bridge;
    final HashMap args;

    MapDeliveryTaskC(P2PEventHandler bridge, HashMap args) {
        this.bridge = bridge;
        this.args = args;
    }

    public void run() {
        bridge.owner.listener.onResponse(args);
    }
}
