/*
 * Calls openSearchDevice on the activity of the LaunchTimerTask that posted it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class LaunchTimerRunnable implements Runnable {

    final LaunchTimerTask task;

    LaunchTimerRunnable(LaunchTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.openSearchDevice();
    }
}
