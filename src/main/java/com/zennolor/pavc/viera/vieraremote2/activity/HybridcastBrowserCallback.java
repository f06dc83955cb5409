/*
 * ActionCallback whose onAction calls returnToDeviceList on the HybridcastBrowserActivity given to
 * the constructor.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class HybridcastBrowserCallback implements ActionCallback {

    final HybridcastBrowserActivity activity;

    HybridcastBrowserCallback(HybridcastBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        this.activity.returnToDeviceList();
    }
}
