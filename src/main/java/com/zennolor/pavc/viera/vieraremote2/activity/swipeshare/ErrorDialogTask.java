/*
 * Runnable that builds the generic error dialog with two buttons and hands its dismissal to the
 * activity's playerListener.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

/**
 * Shows the error dialog.
 *
 */
class ErrorDialogTask implements Runnable {

    final MediaPlayerActivity activity;

    ErrorDialogTask(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ErrorDialog errorDialog = new ErrorDialog(activity);
        errorDialog.setMessage(activity.getResources().getString(R.string.error_phrase));
        // Closing this dialog runs playerListener, so what happens after an error depends on that
        // listener.
        errorDialog.setDismissListener(activity.playerListener);
        errorDialog.setButtons(ErrorDialog.BUTTON_POSITIVE, ErrorDialog.BUTTON_NEGATIVE);
    }
}
