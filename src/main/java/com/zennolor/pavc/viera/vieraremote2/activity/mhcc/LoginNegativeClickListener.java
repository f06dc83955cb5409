/*
 * Dialog click listener whose onClick does nothing with the dialog or the button index it
 * receives.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.content.DialogInterface;

class LoginNegativeClickListener implements DialogInterface.OnClickListener {

    final MhccLoginActivity activity;

    LoginNegativeClickListener(MhccLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing
    }
}
