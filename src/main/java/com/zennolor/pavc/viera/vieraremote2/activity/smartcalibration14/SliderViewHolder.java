/*
 * Caches one slider row's title, value text, seek bar wrapper and inner SeekBar, kept as the row
 * view's tag so a reused row is bound without repeating the view lookups.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.widget.SeekBar;
import android.widget.TextView;

class SliderViewHolder {
    public TextView titleView;
    public TextView valueView;
    public ScSeekBarView seekBarView;
    public SeekBar seekBar;
}
