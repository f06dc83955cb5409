/*
 * Clears the fragment's loadingDialog reference once that dialog is dismissed, so the fragment no
 * longer points at a dialog that has already closed.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MhccMediaPlayerFragment fragment;

    DialogDismissListener(final MhccMediaPlayerFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        fragment.loadingDialog = null;
    }
}
