/*
 * Clears the activity's listLoadingDialog field when the dialog is dismissed, so the field does
 * not keep a closed dialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.DialogInterface;

class ListLoadingDialogDismissListener implements DialogInterface.OnDismissListener {
    final MediaPlayerActivity activity;

    ListLoadingDialogDismissListener(MediaPlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        activity.listLoadingDialog = null;
    }
}
