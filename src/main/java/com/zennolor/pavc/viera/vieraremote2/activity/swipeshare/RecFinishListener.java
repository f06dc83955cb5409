/*
 * Action callback that finishes the recording fragment's hosting activity, closing the whole
 * screen.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class RecFinishListener implements ActionCallback {

    final MediaPlayerRemoteRecFragment fragment;

    RecFinishListener(MediaPlayerRemoteRecFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        fragment.activity.finish();
    }
}
