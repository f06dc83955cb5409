package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import java.util.TimerTask;

/**
 * Executed periodically to toggle the blinking state of the white balance view.
 */
class BlinkTimerTask extends TimerTask {

    final WhiteBalanceView view;

    BlinkTimerTask(WhiteBalanceView view) {
        this.view = view;
    }

    /**
     * Runs on the Timer's thread, not the UI thread. Each run flips blinkOn, so one on-off cycle
     * spans two timer periods.
     */
    @Override
    public void run() {
        // toggle blink state
        if (view.blinkOn)
            view.blinkOn = false;
        else
            view.blinkOn = true;

        view.wakeRenderer();
    }

}
