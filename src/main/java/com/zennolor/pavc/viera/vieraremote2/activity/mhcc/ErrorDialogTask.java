/*
 * Runnable that, when run, builds an ErrorDialog for the browser activity. The dialog uses the
 * error_phrase string and the activity's listener, and shows both positive and negative buttons.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class ErrorDialogTask implements  Runnable {

    final MhccBrowserActivity activity;

    ErrorDialogTask(MhccBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ErrorDialog dlg = new ErrorDialog(activity);
        dlg.setMessage(activity.getResources().getString(R.string.error_phrase));
        dlg.setListener(activity.listener);
        dlg.show(ErrorDialog.POSITIVE_BUTTON, ErrorDialog.NEGATIVE_BUTTON);
    }
}
