/*
 * Runnable that shows the bookmark download error dialog on the remote activity and keeps the
 * dialog in the activity's loadContentDialog field.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentDialogFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentListener;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.TransferState;

class ShowDownloadErrorRunnable implements Runnable {
    final VieraRemoteActivity activity;

    ShowDownloadErrorRunnable(VieraRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is built with no URL and no listener, and is stored on the activity before it
        // is shown.
        activity.loadContentDialog = LoadContentDialogFragment.newInstanceForUrl(
                TransferState.BOOKMARK_DOWNLOAD_ERROR, (String) null, (LoadContentListener) null
        );

        // Showing is skipped if newInstanceForUrl returns null; the null tag adds the fragment
        // without a tag.
        if (activity.loadContentDialog != null) {
            activity.loadContentDialog.show(activity.getFragmentManager(), null);
        }
    }
}
