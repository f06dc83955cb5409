/*
 * On dismiss, sets the login activity's dialogFragment field to null, so the activity no longer
 * holds the closed dialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.content.DialogInterface;

class LoginDialogDismissListener implements DialogInterface.OnDismissListener {

    final MhccLoginActivity activity;

    LoginDialogDismissListener(MhccLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dialogFragment = null;
    }
}
