package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Dispatches by message code: 1 runs the 500 ms poll tick (playback position and slideshow), and
 * other codes are dropped.
 */
class FragmentHandler extends Handler {

    final ContentListFragment fragment;

    FragmentHandler(final ContentListFragment parent) {
        this.fragment = parent;
    }

    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:
            fragment.pollTick();
            break;

        default:
            break;
        }
    }

}
