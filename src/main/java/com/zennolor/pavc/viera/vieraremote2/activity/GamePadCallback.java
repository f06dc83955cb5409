/*
 * ActionCallback whose onAction calls openRemote on the GamePadActivity given to the constructor.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class GamePadCallback implements ActionCallback {

    final GamePadActivity activity;

    GamePadCallback(GamePadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        this.activity.openRemote();
    }
}
