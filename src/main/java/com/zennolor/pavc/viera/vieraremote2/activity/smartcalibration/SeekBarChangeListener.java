/*
 * Forwards user drags on a slider row to SliderAdapter.updateRow for the row's item.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final SliderAdapter adapter;
    CalibrationItem item;
    RowHolder holder;

    public SeekBarChangeListener( SliderAdapter adapter, CalibrationItem item, RowHolder holder ) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {

        // Programmatic setProgress calls in getView and PlusMinusClickListener arrive with
        // fromUser false, so they are not sent twice.
        if ( fromUser == true ) {
            adapter.updateRow( item, holder, progress );
        }
    }

    /**
     * Touch start and stop need no action, since each progress step is already sent.
     */
    @Override
    public void onStartTrackingTouch( SeekBar seekBar ) {

    }

    @Override
    public void onStopTrackingTouch( SeekBar seekBar ) {

    }
}
