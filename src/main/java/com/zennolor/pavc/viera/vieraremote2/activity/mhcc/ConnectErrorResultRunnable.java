/*
 * Holds a result map and, when run, passes it to the owning handler's listener; connect posts it
 * when stored credentials are missing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import java.util.HashMap;

class ConnectErrorResultRunnable implements Runnable {
    final HashMap result;
    final P2pConnectionHandler owner;

    ConnectErrorResultRunnable(P2pConnectionHandler owner, HashMap result) {
        this.owner = owner;
        this.result = result;
    }


    @Override
    public void run() {
        owner.listener.onResponse(result);
    }
}
