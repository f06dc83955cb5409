/*
 * Reacts to any player error on the recording screen by hiding the loading indicator and showing
 * the connection-failed dialog with the default type and button.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorListener;

/**
 * 接続エラーが発生をした場合に表示するダイアログを設定する
 */
class RecConnectionErrorListener implements ErrorListener {

    final MediaPlayerRemoteRecFragment fragment;

    RecConnectionErrorListener(MediaPlayerRemoteRecFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both error codes are ignored, so every failure shows the same message.
     */
    @Override
    public void onError(int what, int extra) {
        fragment.hideLoading();
        ErrorDialog dialog = new ErrorDialog(fragment.activity);
        dialog.setMessage(fragment.getResources().getString(
                R.string.dialog_connection_failed));
        dialog.show(ErrorDialog.DEFAULT_TYPE,
                ErrorDialog.DEFAULT_BUTTON);
    }
}
