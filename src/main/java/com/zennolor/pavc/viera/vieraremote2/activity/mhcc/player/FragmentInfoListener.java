/*
 * Receives informational events from the player for a fragment. onInfo only traces the call under
 * the fragment's tag and ignores the what and extra codes.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.common.InfoListener;

public class FragmentInfoListener implements InfoListener {
    final MhccMediaPlayerFragment fragment;

    protected FragmentInfoListener(final MhccMediaPlayerFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void onInfo(final int what, final int extra) {
        Log2.trace(MhccMediaPlayerFragment.TAG, "onInfo");
    }
}
