package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class LocalVideoCallbackListener implements ActionCallback {

    final MediaPlayerLocalVideoFragment fragment;

    /**
     * Construct this callback for the given fragment. When run, it clears
     * the fragment's error flag and finishes playback.
     *
     * @p fragment is the fragment on which to execute the body of
     *    this callback.
     */
    LocalVideoCallbackListener(MediaPlayerLocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        // When an error dialog was shown, playback finishes here instead of on completion. The
        // flag is cleared first, so later completions finish normally.
        fragment.errorShown = false;
        fragment.onPlaybackFinished();
    }
}
