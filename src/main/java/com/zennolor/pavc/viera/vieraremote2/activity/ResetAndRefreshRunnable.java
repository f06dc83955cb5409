package com.zennolor.pavc.viera.vieraremote2.activity;

class ResetAndRefreshRunnable implements Runnable {
    final SimpleModeListFragment fragment;

    ResetAndRefreshRunnable(SimpleModeListFragment _layoutFragment) {
        fragment = _layoutFragment;
    }

    @Override
    public void run() {
        // Runs the whole load again, unless a load still waits for its kind list: that one is
        // left to finish, so the TV is not asked twice.
        fragment.startLoading();
    }
}
