/*
 * Runnable form of the recording screen's connection-failure response, so it can be queued on a
 * handler. When run, it hides loading and shows the connection-failed dialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class RecConnectionErrorRunnable implements Runnable {

    final MediaPlayerRemoteRecFragment fragment;

    RecConnectionErrorRunnable(MediaPlayerRemoteRecFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Loading is hidden before the dialog appears.
        fragment.hideLoading();
        ErrorDialog dialog = new ErrorDialog(fragment.activity);
        dialog.setMessage(fragment.getResources().getString(
                R.string.dialog_connection_failed));
        dialog.show(ErrorDialog.DEFAULT_TYPE,
                ErrorDialog.DEFAULT_BUTTON);
    }
}
