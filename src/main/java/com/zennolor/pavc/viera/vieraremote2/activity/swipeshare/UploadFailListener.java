/*
 * Callback FileUploadTask invokes when an upload run fails without cancel().
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * アップロードが失敗した時に呼ばれるリスナー
 */
public interface UploadFailListener {
    public void onUploadFailed();
}
