/*
 * A FragmentCallback bound to a CustomDialog whose three methods have empty bodies. Dialog view,
 * dismiss and click events passed to it are discarded.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;

class DialogCallbackAdapter implements FragmentCallback {

    final CustomDialog dialog;

    DialogCallbackAdapter(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDialogView(Fragment f, View view, String tag) {}

    @Override
    public void onDialogDismiss(Fragment f, DialogInterface dialog, String tag) {}

    @Override
    public void onDialogClick(Fragment f, DialogInterface dialog, int which, String tag) {}
}
