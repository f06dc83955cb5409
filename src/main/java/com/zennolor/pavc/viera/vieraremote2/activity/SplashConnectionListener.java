/*
 * Service listener that drives the splash screen's connection attempt and then picks the next
 * screen. When the service reaches RUNNING, it sends a type 3 UpnpCommand for the stored uuid. The
 * reply arrives in notifyEvent, which detaches the listener, unbinds the service, clears
 * fullscreen and starts one of three activities. A failed send schedules SplashRetryTask and an
 * error schedules SplashDelayTask, each after splashDelay on the activity's timer.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

class SplashConnectionListener implements ServiceListener {
    final SplashActivityInternal activity;

    SplashConnectionListener(SplashActivityInternal activity) {
        this.activity = activity;
    }

    /**
     * Posts to the main looper, so the window flag change runs on the UI thread whatever thread
     * calls this.
     */
    final void scheduleClearFullscreen() {
        new Handler(Looper.getMainLooper()).post(new ClearFullscreenRunnable(this));
    }

    @Override
    public boolean notifyError(int what, int err) {
        // An error ends this attempt: the listener is detached, the service is unbound, and
        // SplashDelayTask routes the user after splashDelay.
        activity.serviceManager.removeListener(this);
        activity.serviceManager.unbindDlnaService(true);
        activity.timer.schedule(new SplashDelayTask(this), activity.splashDelay);
        return false;
    }

    @Override
    public boolean notifyMessage(int what, MessageType msg, DeviceType type,
                                 int intParam, String strParam) {
        return false;
    }

    @Override
    public boolean notifyEvent(DlnaCommand command, Object result) {
        UpnpCommand cmd;
        Intent intent;

        if (command instanceof UpnpCommand) {
            cmd = (UpnpCommand) command;

            // Only a type 3 reply, the kind sent from notifyStateChange, triggers routing; other
            // events are ignored.
            if (cmd.getCommandType() == 3) {
                activity.serviceManager.removeListener(this);
                activity.serviceManager.unbindDlnaService(true);
                scheduleClearFullscreen();

                // A TV at NRC version 4.0 or above with no stored PIN credentials for its uuid
                // goes back to the device list. For example, version 4.0 without credentials goes
                // there, while 3.x goes on to the mode choice.
                if (cmd.getVieraInformationData().getNrcVersion() >= 4.0f &&
                        !((VieraRemoteApplication) activity.getApplication()).hasPinCredentials(cmd.getVieraInformationData().getUuid())) {
                    intent = new Intent(activity, SearchDeviceListActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // Simple mode needs four things: support, a last mode other than
                    // LAST_MODE_FULL, no shared text for a browser TV, and no shared streams for a
                    // DMR TV. Shared content is handed only to the full remote below.
                    if (((VieraRemoteApplication) activity.getApplication()).isSimpleModeSupported(cmd.getVieraInformationData()) &&
                            !((VieraRemoteApplication) activity.getApplication()).getLastMode().equals("LAST_MODE_FULL") &&
                            !(cmd.getVieraInformationData().isBrowser() && activity.sharedText != null) &&
                            !(cmd.getVieraInformationData().isDmr() && activity.sharedStreams != null)) {
                        ((VieraRemoteApplication) activity.getApplication()).clearSimpleModeLastKind();
                        intent = new Intent(activity, SimpleModeActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        intent = new Intent(activity, VieraRemoteActivity.class);
                        // The full remote receives the layout as its enum ordinal, the mic flag,
                        // and an open side menu by default.
                        intent.putExtra(
                                "EXTRA_FUNCTION_CURSOR",
                                ((VieraRemoteApplication) activity.getApplication()).getRemoteLayout(cmd.getVieraInformationData())
                                        .ordinal()
                        );
                        intent.putExtra(
                                "EXTRA_IS_SHOW_MIC_BUTTON",
                                ((VieraRemoteApplication) activity.getApplication()).hasVoiceInput(cmd.getVieraInformationData())
                        );
                        intent.putExtra("EXTRA_OPEN_SIDE_MENU", true);

                        // A shared URL or stream list overrides the side menu default with false.
                        // For example, a browser TV with sharedText opens at that URL with the
                        // menu closed.
                        if (cmd.getVieraInformationData().isBrowser() && activity.sharedText != null) {
                            intent.putExtra("EXTRA_INITIAL_URL", activity.sharedText);
                            intent.putExtra("EXTRA_OPEN_SIDE_MENU", false);
                        }

                        if (cmd.getVieraInformationData().isDmr() && activity.sharedStreams != null) {
                            intent.putExtra("EXTRA_INITIAL_CONTENTS_LIST", activity.sharedStreams);
                            intent.putExtra("EXTRA_OPEN_SIDE_MENU", false);
                        }


                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean notifyNetworkChange(NetworkType type) {
        return false;
    }

    @Override
    public boolean notifyStateChange(ServiceState state) {
        switch (state) {
            case RUNNING:
                UpnpCommand cmd = new UpnpCommand();
                // The request is type 3, the uuid from the splash's informationData, and a retry
                // count of 10; notifyEvent handles the reply.
                cmd.setCommandType(3);
                cmd.setUuid(activity.informationData.getUuid());
                cmd.setRetryCount(10);

                // If the command cannot be sent, the listener detaches and unbinds the same way,
                // and SplashRetryTask routes from the stored data after splashDelay.
                if (!activity.serviceManager.sendCommand(cmd)) {
                    activity.serviceManager.removeListener(this);
                    activity.serviceManager.unbindDlnaService(true);
                    activity.timer.schedule(new SplashRetryTask(this), activity.splashDelay);
                }
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean notifySubscribe(SubscribeData subscribe) {
        return false;
    }

    @Override
    public boolean notifyConnection(boolean isConnected) {
        return false;
    }
}
