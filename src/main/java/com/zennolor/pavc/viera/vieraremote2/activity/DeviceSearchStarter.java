package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.view.WelcomeListener;

class DeviceSearchStarter implements WelcomeListener {
    final SearchDeviceListActivity activity;

    DeviceSearchStarter(SearchDeviceListActivity sdlactivity) {
        activity = sdlactivity;
    }

    @Override
    public void onStart() {
    }

    /**
     * Starts a device search only when the service exists and checkAdlaAgreement(1) returns false.
     */
    @Override
    public void onFinish() {
        if (activity.service != null && !activity.checkAdlaAgreement(1)) {
            // With no active network, this hands off to startDiscovery instead of searching here.
            if (((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null) {
                activity.startDiscovery();
                return;
            }
            activity.deviceAdapter.clear();
            activity.switchAdapter(false);
            activity.deviceAdapter.notifyDataSetChanged();
            // The listener is set before the search starts, so no early callback is missed. Adding
            // it anew tells it the current state at once: RUNNING sends the search (UpnpCommand 0);
            // from RUNABLE the bind below leads to RUNNING.
            activity.service.removeListener((ServiceListener) activity);
            activity.service.addListener((ServiceListener) activity);
            activity.service.bindDlnaService(activity);
            activity.setStatusText(R.string.device_select_discovering);
            activity.showInformationDialog();
            activity.updateButtons(true);
        }
    }
}
