package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

/**
 * Click listener that checks the connection state
 */
class ListConnectClickListener implements View.OnClickListener {
    final SimpleModeListFragment fragment;

    ListConnectClickListener(SimpleModeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The error screen is hidden even when no activity is attached.
        fragment.hideErrorScreen();

        SimpleModeActivity activity = fragment.getSimpleModeActivity();
        if (activity != null) {
            // Older NRC versions cannot list contents and only get the error screen.
            if (activity.isNrcVersionAtLeast4()) {
                if (!activity.launchApplication()) {
                    // Check network connection before connecting
                    boolean network_connected = activity.isNetworkConnected();
                    // If launching fails, the error depends on state. No network gives
                    // OTHER_ERROR. A network with no connected device gives
                    // NOT_FOUND_DEVICE_ERROR. Being connected yet failing also gives OTHER_ERROR.
                    if (!network_connected) {
                        fragment.showErrorState(ErrorType.OTHER_ERROR);
                    } else {
                        if (!activity.isConnected()) {
                            // not found device if network connected but no device is available to connect
                            fragment.showErrorState(ErrorType.NOT_FOUND_DEVICE_ERROR);
                        } else {
                            fragment.showErrorState(ErrorType.OTHER_ERROR);
                        }
                    }
                }
            } else {
                fragment.showErrorState(ErrorType.OTHER_ERROR);
            }
        }
    }
}
