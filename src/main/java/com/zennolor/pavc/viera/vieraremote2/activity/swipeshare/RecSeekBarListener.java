/*
 * Seeks the player from the position bar in one of two ways chosen by isRec(): other content seeks
 * on each user drag step, while recorded content seeks once when the finger lifts.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.widget.SeekBar;

class RecSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerFragment fragment;

    RecSeekBarListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // The bar keeps the new progress only when seekTo returns true.
        if ((fromUser) && (!this.fragment.contentsData.isRec())
                && (this.fragment.getPlayerActivity().seekTo(progress)))
            seekBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.fragment.contentsData.isRec()) {
            // For recordings the position text is formatted from the released progress before
            // seeking, and the remote loading dialog is shown after the seek request.
            this.fragment.getPlayerActivity().setInteracting(true);
            int i = seekBar.getProgress();
            this.fragment.positionText = this.fragment.getPlayerActivity().formatTime(i);
            this.fragment.getPlayerActivity().seekTo(i);
            this.fragment
                    .showRemoteLoadingDialog(this.fragment.contentsData);
        }
    }
}
