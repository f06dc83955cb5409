/*
 * Player callback used by the tuner fragment. Only onPrepared acts, closing the loading dialog
 * once video is showing; onStart and onStop just trace.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.common.PlayerCallback;

public class PrepareListener implements PlayerCallback {
    final MhccMediaPlayerFragment fragment;

    protected PrepareListener(final MhccMediaPlayerFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void onStart() {
        Log2.trace(MhccMediaPlayerFragment.TAG, "onPreStart");
    }

    @Override
    public void onPrepared() {
        Log2.trace(MhccMediaPlayerFragment.TAG, "onPrepared");
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onStop() {
        Log2.trace(MhccMediaPlayerFragment.TAG, "onPostStop");
    }
}
