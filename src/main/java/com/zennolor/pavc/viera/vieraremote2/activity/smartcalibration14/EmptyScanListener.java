/*
 * Scan-completion callback with an empty body, supplied so media scans can be started without
 * handling their results.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String s, Uri uri) {
    }
}
