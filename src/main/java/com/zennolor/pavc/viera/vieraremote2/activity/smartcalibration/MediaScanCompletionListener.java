/*
 * No-op callback passed to MediaScannerConnection.scanFile; results of each finished scan are
 * ignored.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {

        // Intentionally empty.
    }
}
