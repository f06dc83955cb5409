/*
 * Transfer states for plain and bookmark downloads and uploads, each with progress, completion or
 * error, plus NONE.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

public enum TransferState {
    DOWNLOADING,
    DOWNLOAD_COMPLETED,
    DOWNLOAD_ERROR,
    UPLOADING,
    UPLOAD_COMPLETED,
    UPLOAD_ERROR,
    NONE,
    BOOKMARK_DOWNLOAD_ERROR,
    BOOKMARK_UPLOAD_COMPLETED,
    BOOKMARK_UPLOAD_ERROR
}
