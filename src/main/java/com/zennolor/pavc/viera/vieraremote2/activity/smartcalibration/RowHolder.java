/*
 * Caches one slider row's views so SliderAdapter looks them up only when a row is inflated.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.widget.SeekBar;
import android.widget.TextView;

class RowHolder {

    public TextView title;
    public TextView value;
    public SeekBar bar;
    public ScSeekBarView slider;
}
