/*
 * Reacts to any player error on the audio screen by clearing the loading indicator and showing the
 * connection-failed dialog with the default type and button.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorListener;

/**
 * 接続エラーが発生をした場合に表示するダイアログを設定する
 */
class AudioConnectionErrorListener implements ErrorListener {

    final MediaPlayerRemoteAudioFragment fragment;

    AudioConnectionErrorListener(MediaPlayerRemoteAudioFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Neither the what nor the extra code is examined, so every error produces the same message.
     */
    @Override
    public void onError(int what, int extra) {
        // ダイアログを表示してロード中を非表示にする
        fragment.hideLoading();
        ErrorDialog dialog = new ErrorDialog(fragment.activity);
        dialog.setMessage(fragment.getResources().getString(
                R.string.dialog_connection_failed));
        dialog.show(ErrorDialog.DEFAULT_TYPE,
                ErrorDialog.DEFAULT_BUTTON);
    }
}
