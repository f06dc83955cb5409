/*
 * Dismisses the dialog that the click came from, whichever button was pressed, and keeps the
 * AdlaAgreementClickListener it was given.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final AdlaAgreementClickListener dialog;

    DialogDismissListener(final AdlaAgreementClickListener parent) {
        this.dialog = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
