package com.zennolor.pavc.viera.service.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zennolor.pavc.viera.log.Log2;

/**
 * ServiceConnection implementation for PlayerService
 *
 */

class PlayerServiceConnection implements ServiceConnection {

    //****************************** Member Variables ************************************
    /** Owner for notification*/
    final PlayerClient2 owner;

    //************************************************************************************

    /**
     * Constructor
     * @param pc Owner for notifications
     */
    PlayerServiceConnection(PlayerClient2 pc){
        this.owner = pc;
    }

    @Override
    /**
     * Operation after connected to service.
     *
     * @param name so far not being used
     * @param service Service object
             */
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log2.error(PlayerClient2.tag, "onServiceConnected: ");
        // The binder must be a PlayerBinder, or this cast throws ClassCastException before the
        // null check below.
        this.owner.service = ((PlayerBinder)service).getService();
        if (null == service) {
            Log2.warn(PlayerClient2.tag, "onServiceConnected: service.is null.");
        }

        // register for callback on status update
        this.owner.bound = true;
        // bound is set before registering, so listeners receive true even if registration fails
        // with RemoteException.
        try {
            this.owner.service.registerCallback(this.owner.callback);
        } catch (RemoteException e) {
            Log2.traceWithThrowable(PlayerClient2.tag, "onServiceConnected: RemoteException\n", e);
        }
        this.owner.notifyBindState(this.owner.bound);
    }

    @Override
    /**
     * Operation after disconnected with service.
     *
     * @param name service component name
     */
    public void onServiceDisconnected(ComponentName name) {
        Log2.info(PlayerClient2.tag, "onServiceDisconnected: ");
        // Listeners are notified before the callback is unregistered and the reference cleared.
        // They receive the bound flag as it stands, because this method never changes it.
        this.owner.notifyBindState(this.owner.bound);
        try {
            this.owner.service.unregisterCallback(this.owner.callback);
        } catch (RemoteException e) {
            Log2.traceWithThrowable(PlayerClient2.tag, "onServiceDisconnected: RemoteException\n", e);
        }
        // From here on, every PlayerClient2 command is a no-op until the next connection.
        this.owner.service = null;
    }

}
