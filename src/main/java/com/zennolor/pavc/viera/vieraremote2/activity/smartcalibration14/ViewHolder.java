/*
 * Holds one row's name and checkbox views, stored in the row's tag by FileListAdapter.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {

    public ViewHolder() {
    }

    public TextView nameText;
    public CheckBox checkBox;
}
