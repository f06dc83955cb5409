/*
 * Runnable that switches the remote activity to GAME_PAD mode with no extras, then rebuilds the
 * side menu for the new mode.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

class ShowGamePadRunnable implements Runnable {
    final VieraRemoteActivity activity;

    ShowGamePadRunnable(VieraRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.switchMode(RemoteMode.GAME_PAD, null, false);
        activity.sideMenuFragment.buildMenuItems();
    }
}
