/*
 * Runs on the activity's handler and ends a search: closes the information dialog, returns the
 * buttons to their idle state and, once per shown dialog, reloads the list.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class DeviceSearchClearTask implements Runnable {
    final DeviceSearchRefreshPoster owner;

    DeviceSearchClearTask(DeviceSearchRefreshPoster deviceSearchRefreshPoster) {
        owner = deviceSearchRefreshPoster;
    }

    @Override
    public void run() {
        owner.activity.dismissInformationDialog();
        owner.activity.updateButtons(false);
        // dialogShown is cleared after the reload, so a second run does not clear and reload the
        // list again.
        if (owner.activity.dialogShown) {
            owner.activity.deviceAdapter.clear();
            owner.activity.loadDevices();
            owner.activity.dialogShown = false;
        }
    }
}
