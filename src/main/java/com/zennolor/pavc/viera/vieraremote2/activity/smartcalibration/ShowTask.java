/*
 * Sends every pane's values on the running thread, then posts ShowFinishTask to the handler.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.os.Handler;

class ShowTask implements Runnable {
    final SmartCalibrationFragment fragment;
    final Handler handler;

    ShowTask(SmartCalibrationFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.sendAllPanes();
        // If sendAllPanes throws, nothing is posted and the panes stay locked.
        handler.post(new ShowFinishTask(this));
    }
}
