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
        fragment.onLayoutReady();
    }
}
