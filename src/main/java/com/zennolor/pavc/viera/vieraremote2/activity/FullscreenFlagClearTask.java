/*
 * Runnable that removes the fullscreen flag from the activity's window when run.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class FullscreenFlagClearTask implements Runnable {
    final SearchDeviceListActivity activity;

    FullscreenFlagClearTask(SearchDeviceListActivity searchDeviceListActivity) {
        activity = searchDeviceListActivity;
    }

    @Override
    public void run() {
        // 1024 is the window's fullscreen flag
        activity.getWindow().clearFlags(1024);
    }
}
