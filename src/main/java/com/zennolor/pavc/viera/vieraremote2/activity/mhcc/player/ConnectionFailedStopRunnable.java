/*
 * Reports a lost connection like ConnectionFailedRunnable, but first pauses playback through the
 * fragment. It then closes the loading dialog and shows the connection-failed error dialog in the
 * default mode and option.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class ConnectionFailedStopRunnable implements Runnable {
    final MhccMediaPlayerFragment fragment;

    ConnectionFailedStopRunnable(final MhccMediaPlayerFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void run() {
        // Playback is paused before any dialog appears, so the media does not keep running behind
        // the error message.
        fragment.pausePlayback();
        fragment.dismissLoadingDialog();
        ErrorDialog error = new ErrorDialog(fragment.activity);
        error.setMessage(fragment.getResources().getString(R.string.dialog_connection_failed));
        error.show(ErrorDialog.DEFAULT_MODE, ErrorDialog.DEFAULT_OPTION);
    }
}
