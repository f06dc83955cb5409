/*
 * Reports a lost connection on the fragment's screen. When run, it closes the loading dialog and
 * then shows an error dialog, built on the fragment's activity, with the connection-failed message
 * in the default mode and option.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class ConnectionFailedRunnable implements Runnable {
    final MhccMediaPlayerFragment fragment;

    ConnectionFailedRunnable(final MhccMediaPlayerFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void run() {
        fragment.dismissLoadingDialog();
        ErrorDialog error = new ErrorDialog(fragment.activity);
        error.setMessage(fragment.getResources().getString(R.string.dialog_connection_failed));
        error.show(ErrorDialog.DEFAULT_MODE, ErrorDialog.DEFAULT_OPTION);
    }
}
