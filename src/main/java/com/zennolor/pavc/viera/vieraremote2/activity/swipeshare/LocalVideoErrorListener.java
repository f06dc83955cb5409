/*
 * Error listener for the video fragment's player: it builds a cannot-play error dialog wired to
 * the fragment's error callback and sets the fragment's errorShown flag.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.media.MediaPlayer;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class LocalVideoErrorListener implements MediaPlayer.OnErrorListener {

    final MediaPlayerLocalVideoFragment fragment;

    LocalVideoErrorListener(MediaPlayerLocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    /** Show a "cannot play" dialog and mark the error as shown. */
    @Override
    public boolean onError(MediaPlayer player, int what, int toss) {
        ErrorDialog dialog = new ErrorDialog(fragment.context);
        dialog.setMessage(
                fragment.getResources().getString(R.string.swipe_share_cannot_play));

        dialog.setOptions(ErrorDialog.DEFAULT_STYLE, ErrorDialog.DEFAULT_BUTTONS);
        dialog.setCallback(fragment.errorDialogCallback);
        // With this flag set, LocalVideoCompletionListener still stops playback but skips
        // onPlaybackFinished.
        fragment.errorShown = true;
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call the
        // completion listener.
        return false;
    }
}
