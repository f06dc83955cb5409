/*
 * Reloads the panes with loadPanes, then posts FinishReloadRunnable to the given handler so the
 * view updates run on that handler's thread.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.os.Handler;

class ReloadRunnable implements Runnable {
    final SmartCalibration14Fragment fragment;
    final Handler handler;

    ReloadRunnable(SmartCalibration14Fragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Unlike ReloadAllRunnable, this does not push the panes first.
        fragment.loadPanes();
        handler.post(new FinishReloadRunnable(this));
    }
}
