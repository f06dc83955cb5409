package com.zennolor.pavc.viera.vieraremote2.activity;

class ResetAndRefreshRunnable implements Runnable {
    final SimpleModeListFragment fragment;

    ResetAndRefreshRunnable(SimpleModeListFragment _layoutFragment) {
        fragment = _layoutFragment;
    }

    @Override
    public void run() {
        // Clears only the loading flag, so startLoading runs the whole load again.
        fragment.loading = false;
        fragment.startLoading();
    }
}
