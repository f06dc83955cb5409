package com.zennolor.pavc.viera.vieraremote2.activity;

class ResetAndRefreshRunnable implements Runnable {
    final SimpleModeListFragment fragment;

    ResetAndRefreshRunnable(SimpleModeListFragment _layoutFragment) {
        fragment = _layoutFragment;
    }

    @Override
    public void run() {
        // Clears only isLoading; isRequesting is left as it was.
        fragment.isLoading = false;
        fragment.requestNext();
    }
}
