/*
 * Negative-button handler for LoadDialog that only dismisses the dialog; no listener is called and
 * delete mode is not changed.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.content.DialogInterface;

class LoadCancelListener implements DialogInterface.OnClickListener {

    final LoadDialog loadDialog;

    LoadCancelListener(LoadDialog loaddialog) {
        super();
        loadDialog = loaddialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        loadDialog.dialog.dismiss();
    }
}
