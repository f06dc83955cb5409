/*
 * Runnable form of the tuner screen's connection-failure response, so it can be queued on a
 * handler. When run, it hides loading and shows the connection-failed dialog with the default type
 * and button.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class TunerConnectionErrorRunnable implements Runnable {

    final MediaPlayerRemoteTunerFragment fragment;

    TunerConnectionErrorRunnable(MediaPlayerRemoteTunerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // ロード中表示を消す
        fragment.hideLoading();
        ErrorDialog dialog = new ErrorDialog(fragment.activity);
        dialog.setMessage(fragment.getResources().getString(
                R.string.dialog_connection_failed));
        dialog.show(ErrorDialog.DEFAULT_TYPE,
                ErrorDialog.DEFAULT_BUTTON);
    }
}
