/*
 * Runnable that can be run on any thread; it posts a DeviceSearchClearTask to the activity's
 * handler, which does the UI work.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class DeviceSearchRefreshPoster implements Runnable {
    final SearchDeviceListActivity activity;

    DeviceSearchRefreshPoster(SearchDeviceListActivity sdlactivity) {
        activity = sdlactivity;
    }

    @Override
    public void run() {
        activity.handler.post(new DeviceSearchClearTask(this));
    }
}
