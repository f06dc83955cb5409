/*
 * Any button click on the dialog finishes the activity held by the ErrorDialogFragment; the dialog
 * and which arguments are ignored.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    final ErrorDialogFragment fragment;

    ErrorDialogClickListener(ErrorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.activity.finish();
    }
}
