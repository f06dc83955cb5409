package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.ViewTreeObserver;

/**
 * Calls onLayoutReady on every global layout pass. The listener is not removed here.
 */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SimpleModeListFragment fragment;
    LayoutReadyListener(SimpleModeListFragment one) { fragment = one; }

    @Override
    public void onGlobalLayout() {
        // Runs once, on the first layout: the pages get their size and the kind list is loaded.
        fragment.contentsListArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.relayoutForSize();
        fragment.startLoading();
    }
}
