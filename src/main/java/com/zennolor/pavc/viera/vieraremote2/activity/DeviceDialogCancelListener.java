/*
 * Cancelling the device dialog, by the back key or a touch outside it, is handled as a back press
 * on the activity.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.DialogInterface;

class DeviceDialogCancelListener implements DialogInterface.OnCancelListener {
    final SearchDeviceListActivity activity;

    DeviceDialogCancelListener(SearchDeviceListActivity searchDeviceListActivity) {
        activity = searchDeviceListActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onBackPressed();
    }
}
