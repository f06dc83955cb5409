package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.widget.SeekBar;

/**
 * Listener for a seeker control on White Balance tab.
 */
class WhiteBalanceSeekListener implements SeekBar.OnSeekBarChangeListener {

    final WhiteBalancePaneFragment fragment;

    WhiteBalanceSeekListener(WhiteBalancePaneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, final boolean fromUser) {
        // only change new values when grip was moved by a user
        if (fromUser) {
            // Progress set from code is ignored, so updating the bar never feeds back as a new
            // gain.
            fragment.setGainFromProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The view stays suspended from touch-down until release; these two callbacks must stay
        // paired.
        fragment.view.setSuspended(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.view.setSuspended(false);
    }

}
