/*
 * Calls ColorSpacePaneFragment.refreshView on the thread whose Looper was current when this
 * handler was built, so a message sent from another thread redraws the pane there.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.os.Handler;
import android.os.Message;

class ColorSpaceUpdateHandler extends Handler {

    final ColorSpacePaneFragment fragment;

    ColorSpaceUpdateHandler(ColorSpacePaneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Every message triggers refreshView, whatever its what value.
     */
    @Override
    public void handleMessage(Message msg) {
        fragment.refreshView();
    }
}
