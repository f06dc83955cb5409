/*
 * Handles the bookmark dialog buttons: the positive button saves the typed name and URL through
 * saveBookmark, and every button then resets the flick state.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.DialogInterface;

import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;

/**
 * Click listener for the bookmark dialog.
 */
class LoginDialogClickListener implements DialogInterface.OnClickListener
{
    private final VieraRemoteActivity activity;

    LoginDialogClickListener(VieraRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            // Both edit fields must exist; if either is null, the save is skipped without notice.
            if (activity.bookmarkNameEdit != null && activity.bookmarkUrlEdit != null)
            {
                activity.saveBookmark(activity.bookmarkNameEdit.getText().toString(), activity.bookmarkUrlEdit.getText().toString());
            }
        }
        
        // Runs for any button, so the flick state is cleared whether or not a bookmark was saved.
        activity.setFlickState(false, FlickAction.CANCEL);
    }
}
