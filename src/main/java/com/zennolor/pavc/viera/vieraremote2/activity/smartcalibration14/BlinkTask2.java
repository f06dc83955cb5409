package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import java.util.TimerTask;

class BlinkTask2 extends TimerTask {

    final WhiteBalanceView view;

    BlinkTask2(WhiteBalanceView v){
        this.view = v;
    }

    /**
     * Runs on the Timer's thread, not the UI thread. Each tick flips blinkOn, then wakes the view.
     */
    @Override
    public void run() {
        if( view.blinkOn ){
            view.blinkOn = false;
        } else {
            view.blinkOn = true;
        }
        view.wake();

    }
}
