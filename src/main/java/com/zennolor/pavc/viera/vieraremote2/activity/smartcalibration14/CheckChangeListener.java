/*
 * Copies a row checkbox's state into its FileItem, so FileListAdapter.getCheckedNames reads the
 * user's choice from the items rather than from the recycled views.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final FileListAdapter adapter;
    final FileItem item;

    CheckChangeListener(FileListAdapter filelistadapter,
                        FileItem fileitem) {
        super();
        adapter = filelistadapter;
        item = fileitem;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        item.setChecked(flag);
    }
}
