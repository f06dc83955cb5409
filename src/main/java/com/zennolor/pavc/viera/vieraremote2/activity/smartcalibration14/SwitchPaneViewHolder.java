/*
 * Caches the title, check box and spinner of one list row, so SwitchPaneAdapter skips repeated
 * view lookups when it recycles a row.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

class SwitchPaneViewHolder {
  public TextView titleView;
  public CheckBox checkBox;
  public Spinner spinner;
}
