/*
 * Receives the player's end-of-media event for a fragment. onCompletion only writes a trace entry
 * under the fragment's tag and changes no fragment or player state.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.common.CompletionListener;

public class FragmentCompletionListener implements CompletionListener {
    final MhccMediaPlayerFragment fragment;

    protected FragmentCompletionListener(final MhccMediaPlayerFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void onCompletion() {
        Log2.trace(MhccMediaPlayerFragment.TAG, "onCompletion");
    }
}
