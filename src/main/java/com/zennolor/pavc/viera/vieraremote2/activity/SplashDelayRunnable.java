/*
 * Fallback routing that runs on the splash activity's handler after a service error, posted by
 * SplashDelayTask. It sets the region from the stored informationData's destination and posts the
 * fullscreen clear. It then picks the next screen by the same rules as the connection listener's
 * reply path, using the splash's own informationData rather than a reply.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Intent;

import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

class SplashDelayRunnable implements Runnable {
    final SplashDelayTask delayTask;

    SplashDelayRunnable(SplashDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void run() {
        // The region is set before any next activity is started.
        DestinationManager.getInstance().setRegion(
                delayTask.connectionListener.activity.informationData.getDestination()
        );
        delayTask.connectionListener.scheduleClearFullscreen();
        Intent intent;

        // NRC version 4.0 or above with no PIN credentials for the stored uuid sends the user to
        // the device list and ends the splash.
        if (delayTask.connectionListener.activity.informationData.getNrcVersion() >= 4.0f &&
                !((VieraRemoteApplication) delayTask.connectionListener.activity.getApplication()).hasPinCredentials(delayTask.connectionListener.activity.informationData.getUuid())) {
            intent = new Intent(delayTask.connectionListener.activity, SearchDeviceListActivity.class);
            delayTask.connectionListener.activity.startActivity(intent);
            delayTask.connectionListener.activity.finish();
        } else {
            // Simple mode is chosen only when it is supported, the last mode is not
            // LAST_MODE_FULL, and no shared text or streams are pending for a browser or DMR TV.
            // The saved simple-mode kind is cleared first.
            if (((VieraRemoteApplication) delayTask.connectionListener.activity.getApplication()).isSimpleModeSupported(delayTask.connectionListener.activity.informationData) &&
                    !((VieraRemoteApplication) delayTask.connectionListener.activity.getApplication()).getLastMode().equals("LAST_MODE_FULL") &&
                    !(delayTask.connectionListener.activity.informationData.isBrowser() && delayTask.connectionListener.activity.sharedText != null) &&
                    !(delayTask.connectionListener.activity.informationData.isDmr() && delayTask.connectionListener.activity.sharedStreams != null)) {
                ((VieraRemoteApplication) delayTask.connectionListener.activity.getApplication()).clearSimpleModeLastKind();
                intent = new Intent(delayTask.connectionListener.activity, SimpleModeActivity.class);
                delayTask.connectionListener.activity.startActivity(intent);
                delayTask.connectionListener.activity.finish();
            } else {
                intent = new Intent(delayTask.connectionListener.activity, VieraRemoteActivity.class);
                // The full remote receives the layout as its enum ordinal and the mic button flag.
                intent.putExtra(
                        "EXTRA_FUNCTION_CURSOR",
                        ((VieraRemoteApplication) delayTask.connectionListener.activity.getApplication()).getRemoteLayout(delayTask.connectionListener.activity.informationData)
                                .ordinal()
                );
                intent.putExtra(
                        "EXTRA_IS_SHOW_MIC_BUTTON",
                        ((VieraRemoteApplication) delayTask.connectionListener.activity.getApplication()).hasVoiceInput(delayTask.connectionListener.activity.informationData)
                );
                // EXTRA_OPEN_SIDE_MENU is put only here and below, and only as false, when a
                // shared URL or stream list is passed along. For example, a DMR TV with
                // sharedStreams gets EXTRA_INITIAL_CONTENTS_LIST and false.
                if (delayTask.connectionListener.activity.informationData.isBrowser() && delayTask.connectionListener.activity.sharedText != null) {
                    intent.putExtra("EXTRA_INITIAL_URL", delayTask.connectionListener.activity.sharedText);
                    intent.putExtra("EXTRA_OPEN_SIDE_MENU", false);
                }

                if (delayTask.connectionListener.activity.informationData.isDmr() && delayTask.connectionListener.activity.sharedStreams != null) {
                    intent.putExtra("EXTRA_INITIAL_CONTENTS_LIST", delayTask.connectionListener.activity.sharedStreams);
                    intent.putExtra("EXTRA_OPEN_SIDE_MENU", false);
                }

                delayTask.connectionListener.activity.startActivity(intent);
                delayTask.connectionListener.activity.finish();
            }
        }
    }
}
