/*
 * Cancel-button handler that closes the owning picker's dialog, whichever button index the dialog
 * passes in.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ItemPickerDialog owner;

    DialogDismissListener(ItemPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.dialog.dismiss();
    }
}
