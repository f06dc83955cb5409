/*
 * Binds PlayerClient to the in-process PlayerService. On connect it stores the service and
 * registers the client's command interface, so the service can drive the client player; on
 * disconnect it unregisters the interface and drops the service reference.
 */
package com.zennolor.pavc.viera.service.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zennolor.pavc.viera.log.Log2;

class PlayerServiceConnection2 implements ServiceConnection {
    final PlayerClient client;

    PlayerServiceConnection2(PlayerClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Log2.error(PlayerClient.TAG, "onServiceConnected: ");

        // The cast to PlayerBinder requires the binder to come from a service in the same process.
        PlayerService ps = ((PlayerBinder) binder).getService();
        this.client.playerService = ps;
        if (binder == null) {
            Log2.warn(PlayerClient.TAG, "onServiceConnected: service.is null.");
        }
        this.client.serviceBound = true;

        // Registration comes after playerService is stored, because it is called through that
        // field.
        this.client.playerService.registerClientPlayerCmdIf(this.client.clientCmd);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log2.info(PlayerClient.TAG, "onServiceDisconnected: ");
        // The command interface is unregistered before the reference is cleared, since the call
        // goes through that reference.
        this.client.playerService.registerClientPlayerCmdIf(null);
        this.client.playerService = null;
    }
}
