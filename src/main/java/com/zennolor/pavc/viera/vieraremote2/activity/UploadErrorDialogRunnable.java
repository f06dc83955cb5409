/*
 * Posted task that shows the bookmark-upload-error dialog, with no URL and no listener, through
 * the fragment manager of the WebCommandRunnable's fragment.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentDialogFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentListener;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.TransferState;

class UploadErrorDialogRunnable implements Runnable
{
    private final WebCommandRunnable parent;

    UploadErrorDialogRunnable(WebCommandRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // WebCommandRunnable posts this after an NRC command of type 9 reports failure. If
        // newInstanceForUrl returns null, nothing is shown.
        LoadContentDialogFragment failureDialog = LoadContentDialogFragment.newInstanceForUrl(TransferState.BOOKMARK_UPLOAD_ERROR, (String) null, (LoadContentListener) null);
        if (failureDialog != null)
        {
            failureDialog.show(parent.fragment.getFragmentManager(), null);
        }
    }
}
