/*
 * Runnable that can be run on any thread; it posts a DeviceSearchResultUpdater to the activity's
 * handler, which does the UI work.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class DeviceSearchResultPoster implements Runnable {
    final SearchDeviceListActivity activity;

    DeviceSearchResultPoster(SearchDeviceListActivity sdlactivity) {
        activity = sdlactivity;
    }

    @Override
    public void run() {
        activity.handler.post(new DeviceSearchResultUpdater(this));
    }
}
