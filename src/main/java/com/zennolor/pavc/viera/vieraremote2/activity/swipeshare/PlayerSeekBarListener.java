/*
 * Sends only user drags to the activity's setVolume, moving the volume bar to that progress only
 * when setVolume returns true; the tracking callbacks do nothing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.widget.SeekBar;

class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerFragment fragment;

    PlayerSeekBarListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        if ((fromUser) && (this.fragment.getPlayerActivity().setVolume(progress)))
            this.fragment.volumeSeekBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
