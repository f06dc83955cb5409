/*
 * Handles the plus and minus buttons of one slider row: it moves the row's seek bar one step
 * within its range and passes the new position to SliderListAdapter.updateValue, which stores the
 * item's value and sends it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;

class SliderPlusMinusClickListener implements View.OnClickListener {
    private CalibrationItem item = null;
    private SliderViewHolder holder = null;
    final SliderListAdapter adapter;

    public SliderPlusMinusClickListener(final SliderListAdapter adapter,
                                        final CalibrationItem item,
                                        final SliderViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The step starts from the bar position, not from the stored value.
        int progress = holder.seekBar.getProgress();

        switch (view.getId()) {
            case R.id.button_sc_seekbar_minus_14:
                // At position 0 the minus button leaves the position as it is, but updateValue is
                // still called with the same value.
                if (progress > 0) {
                    progress--;
                }
                break;
            case R.id.button_sc_seekbar_plus_14:
                // The top position is getMax minus getMin, for example 100 for BRIGHTNESS; at that
                // position plus changes nothing.
                if (progress < item.getMax() - item.getMin()) {
                    progress++;
                }
                break;
            default:
                // A click from any other view returns here without changing or sending anything.
                return;
        }

        // setProgress here is not a user change, so SliderSeekBarListener ignores it, and the
        // update below is the only one sent.
        holder.seekBar.setProgress(progress);

        // Pass the event to the adapter so that value can be updated.
        adapter.updateValue(item, holder, progress);
    }
}
