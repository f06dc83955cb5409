/*
 * Row views that LoadListAdapter.getView caches in each row's tag.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.widget.CheckBox;
import android.widget.TextView;

class ListItemViewHolder {
    public TextView fileName;
    public CheckBox deleteCheck;
}
