/*
 * Handles the buttons of the bookmark dialog. A positive press saves the typed name and URL, and
 * every press clears the activity's dialogShown flag.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.DialogInterface;

/**
 * Listener that handles the confirmation result of the bookmark add dialog.
 *
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {

    final MediaPlayerActivity activity;

    DialogConfirmListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saves only on the positive button and only when both edit fields exist. Otherwise no
        // bookmark is saved.
        if (which == DialogInterface.BUTTON_POSITIVE &&
                activity.bookmarkNameEdit != null &&
                activity.bookmarkUrlEdit != null) {
            activity.saveBookmark(
                    activity.bookmarkNameEdit.getText().toString(),
                    activity.bookmarkUrlEdit.getText().toString());
        }
        // Reset for every button, including negative, so the flag set before
        // showLoadingAndSendCommand does not stay true.
        activity.dialogShown = false;
    }

}
