/*
 * Reloads every pane: it pushes the panes in order, loads them, then posts FinishReloadAllRunnable
 * to the given handler so the view updates run on that handler's thread.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.os.Handler;

class ReloadAllRunnable implements Runnable {
    final SmartCalibration14Fragment fragment;
    final Handler handler;

    ReloadAllRunnable(SmartCalibration14Fragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The panes are pushed before loadPanes runs.
        fragment.pushPanesInOrder();
        fragment.loadPanes();
        // The finishing step runs only after loadPanes has returned.
        handler.post(new FinishReloadAllRunnable(this));
    }
}
