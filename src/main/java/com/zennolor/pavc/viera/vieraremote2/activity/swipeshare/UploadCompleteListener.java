/*
 * Callback FileUploadTask invokes when its upload run ends in success.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * アップロードの完了通知を受け取るためのリスナー
 */
public interface UploadCompleteListener {
    public void onUploadComplete();
}
