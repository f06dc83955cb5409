/*
 * Seek bar handler for gain. Only changes made by the user reach setGainLevel, so setting the
 * progress in code does not feed back. The gamma view is put in its waiting state for the length
 * of each drag.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.widget.SeekBar;

class GammaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final GammaPaneFragment gammaFragment;

    GammaSeekBarListener(GammaPaneFragment gammapanefragment) {
        super();
        gammaFragment = gammapanefragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        if (flag) {
            gammaFragment.setGainLevel(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        gammaFragment.gammaView.setWaiting(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        gammaFragment.gammaView.setWaiting(false);
    }
}
