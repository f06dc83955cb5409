/*
 * Runnable run on the splash handler that opens the device search list through the splash
 * activity.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class SplashPostRunnable implements Runnable {
    final SplashTimerTask timerTask;

    SplashPostRunnable(SplashTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.activity.openSearchDeviceList();
    }
}
