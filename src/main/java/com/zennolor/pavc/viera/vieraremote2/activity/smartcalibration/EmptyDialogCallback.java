/*
 * No-op DialogCallback that ignores button clicks, view clicks and dismissals. It keeps the
 * CustomDialog it was built for, but no method reads it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;

class EmptyDialogCallback implements DialogCallback {

    // ===========================================================
    // Fields
    // ===========================================================

    final CustomDialog dialog;

    // ===========================================================
    // Constructors
    // ===========================================================

    EmptyDialogCallback(CustomDialog dialog) {
        this.dialog = dialog;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onDialogClick(Fragment listener, DialogInterface confirm, int button, String message) {
    }

    /**
     * Dismissal is ignored as well, so nothing is notified when the dialog closes.
     */
    @Override
    public void onDialogDismiss(Fragment listener, DialogInterface confirm, String message) {
    }

    @Override
    public void onViewClick(Fragment listener, View view, String message) {
    }

}
