/*
 * Runnable that brings up remote-controller mode, reusing the live fragment when it is already
 * shown and added.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Bundle;

import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

class ShowRemoteControllerRunnable implements Runnable {
    final VieraRemoteActivity activity;

    ShowRemoteControllerRunnable(VieraRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentMode == RemoteMode.REMOTE_CONTROLLER &&
                activity.currentFragment.isAdded()) {
            // Setting previousMode equal to currentMode makes RemoteControllerBackRunnable restore
            // the fragment's pending page instead of leaving the mode.
            activity.previousMode = activity.currentMode;
            ((RemoteControllerFragment) activity.currentFragment).syncPageWithSettings();
        } else {
            // Otherwise the mode is switched with EXTRA_FUNCTION_REMOTE_CONTROL set to true, and
            // the side menu is rebuilt.
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_FUNCTION_REMOTE_CONTROL", true);
            activity.switchMode(RemoteMode.REMOTE_CONTROLLER, bundle, true);
            activity.sideMenuFragment.buildMenuItems();
        }
    }
}
