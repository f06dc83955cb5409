/*
 * Runs on the activity's handler after a search and shows its result. The information dialog is
 * always closed. Outside edit mode, the list is reloaded from loadDevices.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.R;

class DeviceSearchResultUpdater implements Runnable {
    final DeviceSearchResultPoster owner;

    DeviceSearchResultUpdater(DeviceSearchResultPoster deviceSearchResultPoster) {
        owner = deviceSearchResultPoster;
    }

    @Override
    public void run() {
        owner.activity.dismissInformationDialog();
        // In edit mode the list is left untouched, so the delete marks the user is setting are
        // kept.
        if (!owner.activity.editMode) {
            owner.activity.deviceAdapter.clear();
            if (owner.activity.loadDevices() > 0) {
                owner.activity.switchAdapter(false);
                owner.activity.deviceAdapter.notifyDataSetChanged();
                owner.activity.setStatusText(R.string.device_select_found);
                owner.activity.updateButtons(false);
                return;
            }
            // No devices were loaded, so the demo adapter is shown and the not-found text goes to
            // nameText.
            owner.activity.switchAdapter(true);
            owner.activity.demoAdapter.notifyDataSetChanged();
            owner.activity.nameText.setText(R.string.device_select_not_found);
            owner.activity.updateButtons(false);
        }
    }
}
