/*
 * Steps a slider row by one when its plus or minus button is clicked, clamped to the bar's range,
 * and pushes the result through SliderAdapter.updateRow.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;

class PlusMinusClickListener implements View.OnClickListener {

    final SliderAdapter adapter;
    private CalibrationItem item;
    private RowHolder holder;

    public PlusMinusClickListener( SliderAdapter adapter, CalibrationItem item, RowHolder holder ) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick( View view ) {
        // The new value is computed from the bar's current progress, not from the stored table.
        int progress = holder.bar.getProgress();
        switch ( view.getId() ) {
            case R.id.button_sc_seekbar_plus:
                // At the limit, progress stays the same, but updateRow still runs and resends the
                // same value.
                if ( progress < holder.bar.getMax() ) {
                    progress++;
                }
                break;
            case R.id.button_sc_seekbar_minus:
                if ( progress > 0 ) {
                    progress--;
                }
                break;
            default:
                // Clicks from any other view return before the bar or table is touched.
                return;
        }
        holder.bar.setProgress( progress );
        // setProgress is not a user change, so SeekBarChangeListener ignores it and this call is
        // the only update.
        adapter.updateRow( item, holder, progress );
    }
}
