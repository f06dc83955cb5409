/*
 * Posted task that builds a bookmark-download-error dialog with no URL and no listener, stores it
 * in the activity's loadContentDialog field and shows it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentDialogFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentListener;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.TransferState;

class ShowBookmarkDownloadErrorAltRunnable implements Runnable
{
    private final VieraRemoteActivity activity;

    ShowBookmarkDownloadErrorAltRunnable(VieraRemoteActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // The field is overwritten, so any dialog it held before is no longer referenced from it.
        activity.loadContentDialog = LoadContentDialogFragment.newInstanceForUrl(TransferState.BOOKMARK_DOWNLOAD_ERROR, (String) null, (LoadContentListener) null);
        // If newInstanceForUrl returns null, nothing is shown and the field is left null.
        if (activity.loadContentDialog != null)
        {
            activity.loadContentDialog.show(activity.getFragmentManager(), null);
        }
    }
}
