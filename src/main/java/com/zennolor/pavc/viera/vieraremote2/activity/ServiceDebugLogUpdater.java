/*
 * Copies the debug activity's accumulated log and device description into its text views, then
 * scrolls the output to the bottom.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

class ServiceDebugLogUpdater implements Runnable {
    final ServiceDebugLogPoster owner;

    ServiceDebugLogUpdater(ServiceDebugLogPoster servicedebuglogposter) {
        owner = servicedebuglogposter;
    }

    @Override
    public void run() {
        owner.owner.outputText.setText(owner.owner.log);
        owner.owner.statusText.setText(owner.owner.device.toString());
        // Scrolling to the bottom keeps the newest log text in view after each update.
        owner.owner.outputScroll.fullScroll(View.FOCUS_DOWN);
    }
}
