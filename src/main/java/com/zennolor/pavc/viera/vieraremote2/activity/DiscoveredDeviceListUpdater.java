/*
 * Carries a list of discovered devices and posts a DiscoveredDeviceMerger to the activity's
 * handler. The merger reads the devices field.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import java.util.ArrayList;

class DiscoveredDeviceListUpdater implements Runnable {
    final SearchDeviceListActivity activity;
    final ArrayList devices;

    DiscoveredDeviceListUpdater(SearchDeviceListActivity sdlactivity, ArrayList arraylist) {
        activity = sdlactivity;
        devices = arraylist;
    }

    @Override
    public void run() {
        activity.handler.post(new DiscoveredDeviceMerger(this));
    }
}
