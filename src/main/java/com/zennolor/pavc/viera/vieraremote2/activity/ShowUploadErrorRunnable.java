/*
 * Runnable that shows a bookmark transfer error dialog, choosing the message from the last flick
 * direction stored on the activity.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentDialogFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentListener;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.TransferState;
import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;

class ShowUploadErrorRunnable implements Runnable {
    final VieraRemoteActivity activity;

    ShowUploadErrorRunnable(VieraRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // DROP_DOWN and FLICK_DOWN select BOOKMARK_DOWNLOAD_ERROR. Any other flickAction, null
        // included, selects BOOKMARK_UPLOAD_ERROR.
        if (activity.flickAction == FlickAction.DROP_DOWN
                || activity.flickAction == FlickAction.FLICK_DOWN) {
            activity.loadContentDialog = LoadContentDialogFragment.newInstanceForUrl(
                    TransferState.BOOKMARK_DOWNLOAD_ERROR, (String) null,
                    (LoadContentListener) null
            );
        } else {
            activity.loadContentDialog = LoadContentDialogFragment.newInstanceForUrl(
                    TransferState.BOOKMARK_UPLOAD_ERROR, (String) null,
                    (LoadContentListener) null
            );
        }

        // Both branches pass no URL and no listener, and a null dialog is not shown.
        if (activity.loadContentDialog != null) {
            activity.loadContentDialog.show(activity.getFragmentManager(), null);
        }
    }
}
