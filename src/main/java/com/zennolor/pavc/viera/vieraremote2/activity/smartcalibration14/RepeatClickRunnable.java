/*
 * Each run clicks the view and reposts itself on the button's handler after 150 ms while
 * button.longPressed stays true; once that flag is cleared, the next run stops the loop.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.os.Handler;
import android.view.View;

// A Runnable class to repeatedly perform click action of a view.
class RepeatClickRunnable implements Runnable {
    final ScSeekbarButton button;
    final View            view;

    RepeatClickRunnable(ScSeekbarButton button, View view) {
        this.button = button;
        this.view = view;
    }

    @Override
    public void run() {
        if (button.longPressed) {
            view.performClick();
            Handler handler = button.handler;
            long repeatStep = 150;
            handler.postDelayed(this, repeatStep);
        }
    }
}
