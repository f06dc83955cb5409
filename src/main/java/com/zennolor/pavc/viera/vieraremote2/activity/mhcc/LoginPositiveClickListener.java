/*
 * Dialog click listener whose onClick takes no action; the stored activity is not touched when a
 * button is pressed.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.content.DialogInterface;

class LoginPositiveClickListener implements DialogInterface.OnClickListener {

    final MhccLoginActivity activity;

    LoginPositiveClickListener(MhccLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing
    }
}
