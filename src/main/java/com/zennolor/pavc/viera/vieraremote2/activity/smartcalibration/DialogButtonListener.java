/*
 * Forwards a dialog button click to the owning CustomDialog's callback, adding the dialog's target
 * fragment and tag so that one callback can tell which dialog and fragment a click belongs to.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {

    // ===========================================================
    // Fields
    // ===========================================================

    final CustomDialog dialog;

    // ===========================================================
    // Constructors
    // ===========================================================

    DialogButtonListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onClick(DialogInterface confirm, int button) {
        // The tag goes in as the message argument, and the button value is passed through
        // unchanged.
        dialog.callback.onDialogClick(dialog.getTargetFragment(), confirm, button, dialog.getTag());
    }

}
