/*
 * Runnable that passes its map to the listener of the P2pConnectionHandler behind the given
 * P2PEventHandler; notifyError posts it for disconnect errors.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import java.util.HashMap;

class P2PCancelDeliveryRunnable implements Runnable {

    final HashMap resultMap;
    final P2PEventHandler owner;

    P2PCancelDeliveryRunnable(P2PEventHandler owner, HashMap resultMap) {
        this.owner = owner;
        this.resultMap = resultMap;
    }

    @Override
    public void run() {
        owner.owner.listener.onResponse(resultMap);
    }

}
