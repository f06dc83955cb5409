/*
 * Retry handler for the simple-mode settings screen. With no network, it posts message 0 again
 * every 3000 ms. Once connected, it restarts the service if the service is not connected or not
 * RUNNING, then clears pending retries.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Message;

import com.zennolor.pavc.viera.service.ServiceState;

class SimpleModeHandler extends Handler {
    final SimpleModeSettingMainActivity activity;

    SimpleModeHandler(SimpleModeSettingMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isNetworkConnected()) {
            // Removing before sending keeps a single pending message 0.
            activity.retryHandler.removeMessages(0);
            activity.retryHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            if (!activity.isServiceConnected()
                    || activity.service.getState() != ServiceState.RUNNING) {
                activity.service.restartService(true);
            }

            activity.retryHandler.removeMessages(0);
        }
    }
}
