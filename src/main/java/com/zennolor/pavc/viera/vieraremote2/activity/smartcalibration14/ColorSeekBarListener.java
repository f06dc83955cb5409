package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.widget.SeekBar;

class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ColorSpacePaneFragment pane;

    ColorSeekBarListener(ColorSpacePaneFragment pane) {
        this.pane = pane;
    }

    @Override
    public void onProgressChanged(SeekBar sbLevel, int progress, boolean fromUser) {
        // Only user drags are forwarded, so programmatic progress changes never reach applyValue.
        if (fromUser) {
            // 1-based index of the seek bar that moved, 0 if none matches
            int cc = 0;
            if (sbLevel.equals(pane.hueSeekBar)) {
                cc = 1;
            } else if (sbLevel.equals(pane.saturationSeekBar)) {
                cc = 2;
            } else if (sbLevel.equals(pane.luminanceSeekBar)) {
                cc = 3;
            }
            pane.applyValue(cc, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar sbLevel) {
        // Redraw-on-demand stays on only while a drag is in progress.
        pane.colorSpaceView.setRedrawOnDemand(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar sbLevel) {
        pane.colorSpaceView.setRedrawOnDemand(false);
    }
}
