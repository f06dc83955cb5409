package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import java.util.TimerTask;

/**
 * Flips view.highlightSelected on each tick, then redraws. It runs on the Timer's background thread, not the
 * UI thread.
 */
class BlinkTimerTask2 extends TimerTask {

    // ===========================================================
    // Fields
    // ===========================================================

    final ColorSpaceView view;

    // ===========================================================
    // Constructors
    // ===========================================================

    BlinkTimerTask2(ColorSpaceView view) {
        super();
        this.view = view;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void run() {
        if (view.highlightSelected) {
            view.highlightSelected = false;
        } else {
            view.highlightSelected = true;
        }
        view.wakeUp();
    }

}
