package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

/**
 * Shows the generic error phrase in a default error dialog; button presses go to the activity's
 * resultHandler.
 */
class GamePadErrorRunnable implements Runnable {

    final GamePadActivity activity;

    GamePadErrorRunnable(GamePadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ErrorDialog errorDialog = new ErrorDialog(this.activity);
        errorDialog.setMessage(this.activity.getResources().getString(R.string.error_phrase));
        errorDialog.setListener(this.activity.resultHandler);
        errorDialog.show(ErrorDialog.DEFAULT_TYPE, ErrorDialog.DEFAULT_BUTTON);
    }
}
