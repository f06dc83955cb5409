package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Message;

import com.zennolor.pavc.viera.service.ServiceState;

/**
 * Polls every 3000 ms until the network is up, then restarts the service unless it is already
 * running.
 */
class EulaPollHandler extends Handler {

    final EulaActivity activity;

    EulaPollHandler(EulaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isNetworkAvailable()) {
            // check again later until the network is available
            activity.handler.removeMessages(0);
            activity.handler.sendEmptyMessageDelayed(0, 3000L);
        } else {
            if (!activity.isServiceReady() ||
                    activity.service.getState() != ServiceState.RUNNING) {
                activity.service.restartService(true);
            }
            // Clearing pending messages here ends the polling loop once the network is available.
            activity.handler.removeMessages(0);
        }
    }
}
