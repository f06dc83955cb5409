/*
 * Turns any player error into the same user-facing report. onError closes the fragment's loading
 * dialog and then shows the connection-failed error dialog on the fragment's activity.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorListener;

public class FragmentErrorListener implements ErrorListener {
    final MhccMediaPlayerFragment fragment;

    protected FragmentErrorListener(final MhccMediaPlayerFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void onError(final int what, final int extra) {
        Log2.trace(MhccMediaPlayerFragment.TAG, "onError");
        fragment.dismissLoadingDialog();
        ErrorDialog errorDialog = new ErrorDialog(fragment.activity);
        errorDialog.setMessage(fragment.getResources().getString(R.string.dialog_connection_failed));
        errorDialog.show(ErrorDialog.DEFAULT_MODE, ErrorDialog.DEFAULT_OPTION);
    }
}
