/*
 * Clears the activity's remoteContentsDialog field once that dialog is dismissed, so the field
 * does not keep a closed dialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.DialogInterface;

class RemoteContentsDialogDismissListener implements DialogInterface.OnDismissListener {
    final MediaPlayerActivity activity;

    RemoteContentsDialogDismissListener(MediaPlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        activity.remoteContentsDialog = null;
    }
}
