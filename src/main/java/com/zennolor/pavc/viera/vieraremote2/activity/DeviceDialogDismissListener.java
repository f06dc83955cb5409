/*
 * When the dialog is dismissed for any reason, the activity's infoDialog field is cleared so it no
 * longer holds the closed dialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.DialogInterface;

class DeviceDialogDismissListener implements DialogInterface.OnDismissListener {
    final SearchDeviceListActivity activity;

    DeviceDialogDismissListener(SearchDeviceListActivity searchDeviceListActivity) {
        activity = searchDeviceListActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.infoDialog = null;
    }
}
