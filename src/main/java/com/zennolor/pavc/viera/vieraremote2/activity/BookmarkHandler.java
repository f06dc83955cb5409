/*
 * Retry handler for the bookmark screen. While the network is down, it posts message 0 again every
 * 3000 ms. Once the network is connected, it restarts the DLNA service if DLNA is not ready or the
 * service is not RUNNING, and then drops any pending retry.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Message;

import com.zennolor.pavc.viera.service.ServiceState;

class BookmarkHandler extends Handler {
    final BookmarkActivity activity;

    BookmarkHandler(BookmarkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isNetworkConnected()) {
            // Removing before sending keeps at most one pending message 0 in the queue.
            activity.handler.removeMessages(0);
            activity.handler.sendEmptyMessageDelayed(0, 3000);
        } else {
            if (!activity.isDlnaReady()
                    || activity.dlnaManager.getState() != ServiceState.RUNNING) {
                activity.dlnaManager.restartService(true);
            }

            activity.handler.removeMessages(0);
        }
    }
}
