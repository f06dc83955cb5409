/*
 * Handles the cancel button by dismissing the owner's dialog field, which createDialog sets,
 * rather than the DialogInterface passed in.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final LoadDialogHelper owner;

    DismissListener(LoadDialogHelper owner) {
        this.owner = owner;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        owner.dialog.dismiss();
    }
}
