/*
 * Routes the rec fragment's delayed MSG_UPDATE_PROGRESS messages to updateProgress on the
 * handler's thread, which forms the repeating progress loop; other codes are ignored.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final MhccMediaPlayerRecFragment fragment;

    ProgressHandler(final MhccMediaPlayerRecFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case MhccMediaPlayerRecFragment.MSG_UPDATE_PROGRESS:
                fragment.updateProgress();
                break;
        }
    }
}
