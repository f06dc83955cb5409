/*
 * Runnable holding a result map and its P2pConnectionHandler owner; run delivers the map through
 * owner.listener.onResponse.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import java.util.HashMap;

class MapDeliveryRunnable3 implements Runnable {
    final HashMap resultMap;
    final P2pConnectionHandler owner;

    MapDeliveryRunnable3(P2pConnectionHandler owner, HashMap resultMap) {
        this.owner = owner;
        this.resultMap = resultMap;
    }

    @Override
    public void run() {
        owner.listener.onResponse(resultMap);
    }
}
