/*
 * Callback that clears the application's hybrid-cast ids through clearHybridCastIds and then
 * finishes the activity, so the ids are cleared before the screen closes.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class MediaPlayerExitListener implements ActionCallback {
    final MediaPlayerActivity activity;

    MediaPlayerExitListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ((VieraRemoteApplication)activity.getApplication()).clearHybridCastIds();
        activity.finish();
    }
}
