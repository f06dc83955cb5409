/*
 * Message handler for the recording fragment. Only code 1 does work, refreshing the playback
 * position; any other code is ignored.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.os.Handler;
import android.os.Message;

class RecHandler extends Handler {

    final MediaPlayerRemoteRecFragment fragment;

    RecHandler(MediaPlayerRemoteRecFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            fragment.updateProgress();
            break;

        default:
            break;
        }
    }
}
