/*
 * When the dialog it is set on is dismissed, sets the activity's infoDialog field to null, so the
 * activity no longer holds that dialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.DialogInterface;

class DeviceSelectDismissListener implements DialogInterface.OnDismissListener {

    final DeviceSelectActivityInternal activity;

    DeviceSelectDismissListener(DeviceSelectActivityInternal activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.infoDialog = null;
    }
}
