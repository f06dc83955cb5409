package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.view.View;

/**
 * Task to repeat click on button when user presses for long time.
 *
 */
class RepeatClickTask implements Runnable {
    /**
     * Milliseconds between repeated clicks while the press lasts.
     */
    final static int REPEAT_CLICK_DELAY = 150;

    final ScSeekbarButton button;
    final View view;

    RepeatClickTask(ScSeekbarButton button, View view) {
        this.button = button;
        this.view = view;
    }

    @Override
    public void run() {

        // Once longPressed is cleared, this run does not repost, which ends the repeating.
        if (button.longPressed) {

            view.performClick();
            button.handler.postDelayed(this, REPEAT_CLICK_DELAY);
        }
    }
}
