/*
 * Action callback that finishes the audio fragment's hosting activity, closing the whole screen
 * rather than only the fragment.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class AudioFinishListener implements ActionCallback {

    final MediaPlayerRemoteAudioFragment fragment;

    AudioFinishListener(MediaPlayerRemoteAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        // オーディオ再生アクティビティを落とす
        fragment.activity.finish();
    }
}
