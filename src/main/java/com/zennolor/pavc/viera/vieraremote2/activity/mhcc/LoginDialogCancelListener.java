/*
 * On dialog cancel, cancels the login activity's token task first and only then calls
 * returnToSplash, so the request is stopped before leaving.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.content.DialogInterface;

class LoginDialogCancelListener implements DialogInterface.OnCancelListener {

    final MhccLoginActivity activity;

    LoginDialogCancelListener(MhccLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cancelTokenTask();
        activity.returnToSplash();
    }
}
