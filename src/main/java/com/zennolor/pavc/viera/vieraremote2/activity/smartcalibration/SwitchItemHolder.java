/*
 * Caches the title, checkbox and spinner views of one switch pane row, so a recycled row skips
 * findViewById.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

class SwitchItemHolder {
    public TextView titleView;
    public CheckBox switchBox;
    public Spinner spinner;
}
