/*
 * Runnable that builds an error dialog with the generic error phrase and both positive and
 * negative buttons, attaches the activity's remoteListener, and shows it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class ShowErrorDialogTask implements Runnable{

    final SimpleModeActivity activity;

    ShowErrorDialogTask(SimpleModeActivity activity) {
        this.activity = activity;
    }

        @Override
        public void run() {
            ErrorDialog dialog = new ErrorDialog(activity);
            dialog.setMessage(activity.getResources().getString(R.string.error_phrase));
            dialog.setListener(activity.remoteListener);
            dialog.show(ErrorDialog.BUTTON_POSITIVE, ErrorDialog.BUTTON_NEGATIVE);
        }

    }
