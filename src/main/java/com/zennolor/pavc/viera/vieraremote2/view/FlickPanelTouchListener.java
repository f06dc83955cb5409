/*
 * Touch listener that keeps a FlickPanelView reference. onTouch returns true for every event, so
 * the view it is attached to consumes all touches.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.MotionEvent;
import android.view.View;

class FlickPanelTouchListener implements View.OnTouchListener {
    final FlickPanelView panel;

    FlickPanelTouchListener(FlickPanelView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }
}
