/*
 * ActionCallback whose onAction calls returnToDeviceList on the HbbTvBrowserActivity given to the
 * constructor.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class HbbTvBrowserCallback implements ActionCallback {

    final HbbTvBrowserActivity activity;

    HbbTvBrowserCallback(HbbTvBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        this.activity.returnToDeviceList();
    }
}
