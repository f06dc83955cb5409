/*
 * Fallback routing that runs on the splash activity's handler after the type 3 command could not
 * be sent, posted by SplashRetryTask. It sets the region from the stored informationData's
 * destination and posts the fullscreen clear. It then picks the next screen by the same rules as
 * the connection listener's reply path, using the splash's own informationData.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Intent;

import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

class SplashRetryRunnable implements Runnable {
    final SplashRetryTask retryTask;

    SplashRetryRunnable(SplashRetryTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void run() {
        // The region is set before any next activity is started.
        DestinationManager.getInstance().setRegion(
                retryTask.connectionListener.activity.informationData.getDestination()
        );
        retryTask.connectionListener.scheduleClearFullscreen();
        Intent intent;

        // NRC version 4.0 or above with no PIN credentials for the stored uuid returns the user to
        // the device list and finishes the splash.
        if (retryTask.connectionListener.activity.informationData.getNrcVersion() >= 4.0f &&
                !((VieraRemoteApplication) retryTask.connectionListener.activity.getApplication()).hasPinCredentials(retryTask.connectionListener.activity.informationData.getUuid())) {
            intent = new Intent(retryTask.connectionListener.activity, SearchDeviceListActivity.class);
            retryTask.connectionListener.activity.startActivity(intent);
            retryTask.connectionListener.activity.finish();
        } else {
            // Simple mode requires support, a last mode other than LAST_MODE_FULL, and no pending
            // shared text for a browser TV or shared streams for a DMR TV. The saved simple-mode
            // kind is cleared before starting it.
            if (((VieraRemoteApplication) retryTask.connectionListener.activity.getApplication()).isSimpleModeSupported(retryTask.connectionListener.activity.informationData) &&
                    !((VieraRemoteApplication) retryTask.connectionListener.activity.getApplication()).getLastMode().equals("LAST_MODE_FULL") &&
                    !(retryTask.connectionListener.activity.informationData.isBrowser() && retryTask.connectionListener.activity.sharedText != null) &&
                    !(retryTask.connectionListener.activity.informationData.isDmr() && retryTask.connectionListener.activity.sharedStreams != null)) {
                ((VieraRemoteApplication) retryTask.connectionListener.activity.getApplication()).clearSimpleModeLastKind();
                intent = new Intent(retryTask.connectionListener.activity, SimpleModeActivity.class);
                retryTask.connectionListener.activity.startActivity(intent);
                retryTask.connectionListener.activity.finish();
            } else {
                intent = new Intent(retryTask.connectionListener.activity, VieraRemoteActivity.class);
                // The full remote receives the remote layout as its enum ordinal together with the
                // mic button flag.
                intent.putExtra(
                        "EXTRA_FUNCTION_CURSOR",
                        ((VieraRemoteApplication) retryTask.connectionListener.activity.getApplication()).getRemoteLayout(retryTask.connectionListener.activity.informationData)
                                .ordinal()
                );
                intent.putExtra(
                        "EXTRA_IS_SHOW_MIC_BUTTON",
                        ((VieraRemoteApplication) retryTask.connectionListener.activity.getApplication()).hasVoiceInput(retryTask.connectionListener.activity.informationData)
                );
                // EXTRA_OPEN_SIDE_MENU is put only in these two branches, and only as false. For
                // example, a browser TV with sharedText gets EXTRA_INITIAL_URL and a closed menu.
                if (retryTask.connectionListener.activity.informationData.isBrowser() && retryTask.connectionListener.activity.sharedText != null) {
                    intent.putExtra("EXTRA_INITIAL_URL", retryTask.connectionListener.activity.sharedText);
                    intent.putExtra("EXTRA_OPEN_SIDE_MENU", false);
                }

                if (retryTask.connectionListener.activity.informationData.isDmr() && retryTask.connectionListener.activity.sharedStreams != null) {
                    intent.putExtra("EXTRA_INITIAL_CONTENTS_LIST", retryTask.connectionListener.activity.sharedStreams);
                    intent.putExtra("EXTRA_OPEN_SIDE_MENU", false);
                }

                retryTask.connectionListener.activity.startActivity(intent);
                retryTask.connectionListener.activity.finish();
            }
        }
    }
}
