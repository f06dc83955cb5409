/*
 * When the timer fires on its own thread, posts a LaunchTimerRunnable to the activity's handler,
 * so openSearchDevice runs on that handler's thread.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import java.util.TimerTask;

class LaunchTimerTask extends TimerTask {

    final LaunchFromHCActivity activity;

    LaunchTimerTask(LaunchFromHCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.handler.post(new LaunchTimerRunnable(this));
    }
}
