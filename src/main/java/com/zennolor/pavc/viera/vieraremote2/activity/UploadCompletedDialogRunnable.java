/*
 * Posted task that shows the bookmark-upload-completed dialog, with no URL and no listener,
 * through the fragment manager of the WebCommandRunnable's fragment.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentDialogFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentListener;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.TransferState;

class UploadCompletedDialogRunnable implements Runnable
{
    private final WebCommandRunnable parent;

    UploadCompletedDialogRunnable(WebCommandRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // WebCommandRunnable posts this after an NRC command of type 9 reports success. The dialog
        // is kept only locally, and if newInstanceForUrl returns null nothing is shown.
        LoadContentDialogFragment successDialog = LoadContentDialogFragment.newInstanceForUrl(TransferState.BOOKMARK_UPLOAD_COMPLETED, (String) null, (LoadContentListener) null);
        if (successDialog != null)
        {
            successDialog.show(parent.fragment.getFragmentManager(), null);
        }
    }
}
