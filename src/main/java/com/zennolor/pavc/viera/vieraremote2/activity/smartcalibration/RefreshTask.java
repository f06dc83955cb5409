/*
 * Loads every pane on whatever thread runs it, then hands the UI update to the handler's thread.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.os.Handler;

class RefreshTask implements Runnable {
    final SmartCalibrationFragment fragment;
    final Handler handler;

    RefreshTask(SmartCalibrationFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.loadAllPanes();
        // Posting happens only after loadAllPanes returns, so if it throws, no finish task runs
        // and loading stays shown.
        handler.post(new RefreshFinishTask(this));
    }
}
