/*
 * Receives MediaScannerConnection scan-completed callbacks for the activity; onScanCompleted takes
 * the scanned path and its content URI and takes no action.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    final MediaPlayerActivity activity;

    MediaScanCompletionListener(MediaPlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }

}
