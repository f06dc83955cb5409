/*
 * Runnable that switches the remote activity to KEYBOARD mode with no extras, passing true as the
 * third argument, then rebuilds the side menu.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

class ShowKeyboardRunnable implements Runnable {
    final VieraRemoteActivity activity;

    ShowKeyboardRunnable(VieraRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.switchMode(RemoteMode.KEYBOARD, null, true);
        activity.sideMenuFragment.buildMenuItems();
    }
}
