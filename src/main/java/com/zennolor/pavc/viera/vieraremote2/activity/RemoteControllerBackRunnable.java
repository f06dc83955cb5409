/*
 * Back action for the remote screen. When both the previous and current mode are
 * REMOTE_CONTROLLER, it restores the fragment's pending page; otherwise it returns to the previous
 * mode.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

class RemoteControllerBackRunnable implements Runnable {
    final VieraRemoteActivity activity;

    RemoteControllerBackRunnable(VieraRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The cast relies on currentFragment being a RemoteControllerFragment whenever currentMode
        // is REMOTE_CONTROLLER.
        if (activity.previousMode == RemoteMode.REMOTE_CONTROLLER &&
                activity.currentMode == RemoteMode.REMOTE_CONTROLLER) {
            ((RemoteControllerFragment) activity.currentFragment).restorePendingPage();
        } else {
            activity.restorePreviousMode();
        }
    }
}
