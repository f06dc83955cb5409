/*
 * Holds a success result map and, when run, passes it to the owning handler's listener; connect
 * posts it when already connected.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import java.util.HashMap;

class ConnectedResultRunnable implements Runnable {
    final P2pConnectionHandler owner;
    final HashMap result;

    ConnectedResultRunnable(P2pConnectionHandler owner, HashMap result) {
        this.owner = owner;
        this.result = result;
    }


    @Override
    public void run() {
        owner.listener.onResponse(result);
    }

}
