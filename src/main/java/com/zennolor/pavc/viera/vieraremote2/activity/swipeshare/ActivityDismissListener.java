/*
 * Dismiss listener that tears down the player screen: it drops the activity's dialog reference,
 * clears the Hybridcast ids kept by the application, then finishes the activity.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.DialogInterface;

import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

/**
 * Listener that terminates the player when the dialog is dismissed.
 *
 */
class ActivityDismissListener implements DialogInterface.OnDismissListener {

    final MediaPlayerActivity activity;

    ActivityDismissListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before finishing so the activity no longer points at the dialog that just
        // closed.
        activity.notificationDialog = null;

        final VieraRemoteApplication application =
                (VieraRemoteApplication) activity.getApplication();
        application.clearHybridCastIds();

        activity.finish();
    }

}
