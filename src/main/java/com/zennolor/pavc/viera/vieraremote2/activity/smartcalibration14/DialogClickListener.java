/*
 * Forwards dialog button clicks to the owning CustomDialog's callback. It adds the dialog's target
 * fragment and tag so the receiver can tell dialogs apart.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {

    final CustomDialog dialog;

    DialogClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parameter dialog shadows the field, so the field is reached through this.
        this.dialog.callback.onDialogClick(this.dialog.getTargetFragment(), dialog, which, this.dialog.getTag());
    }
}
