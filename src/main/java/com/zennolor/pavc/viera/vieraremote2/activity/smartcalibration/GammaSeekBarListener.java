/*
 * Forwards user-made seek bar changes to the gamma pane as gain changes, and sets the gamma view
 * animating while the thumb is held.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.widget.SeekBar;

class GammaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final GammaPaneFragment fragment;

    GammaSeekBarListener(GammaPaneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // Calls to setProgress from code report fromUser as false, so they are not turned back
        // into gain edits.
        if (fromUser)
            fragment.onGainChanged(value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.gammaView.setAnimating(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.gammaView.setAnimating(false);
    }
}
