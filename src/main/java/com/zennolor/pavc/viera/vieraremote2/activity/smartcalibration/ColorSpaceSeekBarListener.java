/*
 * Routes user drags on the fragment's hue, saturation and luminance seek bars into
 * applySeekBarValue with a channel number. It also switches the fragment's colorSpaceView into
 * continuous mode for the length of each touch.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.widget.SeekBar;

class ColorSpaceSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    // ===========================================================
    // Fields
    // ===========================================================

    final ColorSpacePaneFragment fragment;

    // ===========================================================
    // Constructors
    // ===========================================================

    ColorSpaceSeekBarListener(ColorSpacePaneFragment fragment) {
        this.fragment = fragment;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is ignored, so programmatic updates do not feed back into
        // applySeekBarValue.
        if (fromUser) {
            // A seek bar that is none of the three gets channel 0. Example: the saturation bar at
            // progress 40 gives applySeekBarValue(2, 40).
            int targetChannel = 0;
            if (seekBar.equals(fragment.hueSeekBar)) {
                targetChannel = 1;
            } else if (seekBar.equals(fragment.saturationSeekBar)) {
                targetChannel = 2;
            } else if (seekBar.equals(fragment.luminanceSeekBar)) {
                targetChannel = 3;
            }
            fragment.applySeekBarValue(targetChannel, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Continuous mode stays on from first touch until release, when onStopTrackingTouch turns
        // it off.
        fragment.colorSpaceView.setContinuous(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.colorSpaceView.setContinuous(false);
    }

}
