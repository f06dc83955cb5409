/*
 * Timer task scheduled after a failed command send. Its timer-thread run posts SplashRetryRunnable
 * to the splash activity's handler, so routing happens there.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import java.util.TimerTask;

class SplashRetryTask extends TimerTask {
    final SplashConnectionListener connectionListener;

    SplashRetryTask(SplashConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public void run() {
        connectionListener.activity.handler.post(new SplashRetryRunnable(this));
    }
}
