/*
 * Timer task that flips the gamma view's cursor flag on each run, then wakes the view so it
 * redraws the toggled state.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import java.util.TimerTask;

class GammaBlinkTask extends TimerTask {
    final GammaView view;

    GammaBlinkTask(GammaView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.showCursor) {
            view.showCursor = false;
        } else {
            view.showCursor = true;
        }
        view.wakeUp();
    }
}
