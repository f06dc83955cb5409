/*
 * Touch listener holding a WelcomeView. It returns true for every event, so the view it is set on
 * consumes all touches.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.MotionEvent;
import android.view.View;

class WelcomeTouchListener implements View.OnTouchListener {
    final WelcomeView welcomeView;

    WelcomeTouchListener(WelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // Consume the touch event
        return true;
    }
}
