/*
 * Timer task scheduled after a service error. Its timer-thread run posts SplashDelayRunnable to
 * the splash activity's handler, so routing happens there.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import java.util.TimerTask;

class SplashDelayTask extends TimerTask {
    final SplashConnectionListener connectionListener;

    SplashDelayTask(SplashConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public void run() {
        connectionListener.activity.handler.post(new SplashDelayRunnable(this));
    }
}
