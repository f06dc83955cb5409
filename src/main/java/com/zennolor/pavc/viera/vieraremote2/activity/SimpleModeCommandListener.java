/*
 * Service listener for the simple-mode settings screen. It closes the activity on one specific
 * failure and asks the activity to send its launch command once the service can take it. Two
 * callbacks can finish the activity: an error report with what 22 and err 606, and an NrcCommand
 * event of type 20 whose getEncResult is 606. Launch is requested from two places: a RUNNING state
 * change when the service is already connected, and a connected notification. Every callback
 * returns false.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;

class SimpleModeCommandListener implements ServiceListener {
    final SimpleModeSettingMainActivity activity;

    SimpleModeCommandListener(SimpleModeSettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean notifyError(int what, int err) {
        switch (what) {
            case 22:
                // Only err 606 under what 22 finishes the activity; every other pair of values is
                // ignored.
                switch (err) {
                    case 606:
                        activity.finish();
                        return false;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean notifyMessage(int what, MessageType msg, DeviceType type,
                                 int intParam, String strParam) {
        return false;
    }

    @Override
    public boolean notifyEvent(DlnaCommand command, Object result) {
        if (command instanceof NrcCommand) {
            NrcCommand cmd = (NrcCommand) command;

            // Other command types, other getEncResult values and other DlnaCommand classes are
            // ignored.
            if (cmd.getCommandType() == 20) {
                switch (cmd.getEncResult()) {
                    case 606:
                        activity.finish();
                        break;
                    default:
                        break;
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
                // RUNNING alone is not enough. Without a connection, the launch waits for
                // notifyConnection(true).
                if (activity.service.isConnected()) {
                    activity.sendLaunchCommand();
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
        if (isConnected) {
            activity.sendLaunchCommand();
        }

        return false;
    }
}
