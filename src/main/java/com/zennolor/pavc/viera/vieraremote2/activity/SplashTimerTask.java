/*
 * Timer task that posts SplashPostRunnable to the splash activity's handler, so the device list is
 * opened off the timer thread.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final SplashActivityInternal activity;

    SplashTimerTask(SplashActivityInternal activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new SplashPostRunnable(this));
    }
}
