/*
 * Receives FileUploadTask's item counter and the current upload path.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * アップロードの進捗を受け取るためのリスナー
 */
public interface UploadProgressListener {
    public void onProgress(String progress, String uploadingTitle);
}
