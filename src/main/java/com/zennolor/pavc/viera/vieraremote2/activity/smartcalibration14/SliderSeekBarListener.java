/*
 * Passes user drags on one slider row's seek bar to SliderListAdapter.updateValue, which turns the
 * bar position into the item's value by adding getMin, stores it and sends it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.widget.SeekBar;

class SliderSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    CalibrationItem item = null;
    SliderViewHolder holder = null;
    final SliderListAdapter adapter;

    public SliderSeekBarListener(final SliderListAdapter adapter,
                                 CalibrationItem item,
                                 SliderViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags pass; the setProgress calls made by the adapter when binding a row and
        // by the plus/minus listener are ignored, so they send nothing twice.
        if (fromUser) {
            // Pass the event to the adapter so that value is updated.
            adapter.updateValue(item, holder, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Do nothing.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Do nothing.
    }
}
