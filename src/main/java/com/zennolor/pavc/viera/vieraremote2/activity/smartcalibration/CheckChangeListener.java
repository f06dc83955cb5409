/*
 * Copies a row checkbox's new state into that row's LoadFileItem, where getCheckedFileNames later
 * reads it; the adapter makes a new instance each time it binds a row.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LoadListAdapter adapter;
    final LoadFileItem item;

    CheckChangeListener(LoadListAdapter adapter, LoadFileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        item.setChecked(isChecked);
    }
}
