/*
 * Action callback that calls goToSearch on the browser activity it was built with each time the
 * action fires.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class BrowserFinishListener implements ActionCallback {

    final MhccBrowserActivity activity;

    BrowserFinishListener(MhccBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.goToSearch();
    }
}
