/*
 * Negative-button handler for SelectListDialog that dismisses the picker's dialog without
 * reporting any selection to its listener.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final SelectListDialog picker;

    CancelClickListener(SelectListDialog selectlistdialog) {
        super();
        picker = selectlistdialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        picker.dialog.dismiss();
    }
}
