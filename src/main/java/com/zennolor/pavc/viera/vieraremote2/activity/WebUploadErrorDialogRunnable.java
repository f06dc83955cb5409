/*
 * Posted task that shows the bookmark-upload-error dialog, with no URL and no listener, through
 * the web browser fragment's own fragment manager.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentDialogFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentListener;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.TransferState;

class WebUploadErrorDialogRunnable implements Runnable
{
    private final WebBrowserFragment fragment;

    WebUploadErrorDialogRunnable(WebBrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // Unlike UploadErrorDialogRunnable, it takes the fragment directly rather than through a
        // WebCommandRunnable. If newInstanceForUrl returns null, nothing is shown.
        LoadContentDialogFragment failureDialog = LoadContentDialogFragment.newInstanceForUrl(TransferState.BOOKMARK_UPLOAD_ERROR, (String) null, (LoadContentListener) null);
        if (failureDialog != null)
        {
            failureDialog.show(fragment.getFragmentManager(), null);
        }
    }
}
