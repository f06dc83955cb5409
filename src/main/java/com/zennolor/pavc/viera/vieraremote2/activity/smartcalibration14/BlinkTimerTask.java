/*
 * Timer task that flips the view's blink flag on each run, so scheduling it repeatedly makes the
 * content blink.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import java.util.TimerTask;

class BlinkTimerTask extends TimerTask {

    final ColorSpaceView view;

    BlinkTimerTask(ColorSpaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.showBlink) {
            view.showBlink = false;
        } else {
            view.showBlink = true;
        }
        // Wakes the renderer so the flipped flag is drawn.
        view.wakeRenderer();
    }
}
