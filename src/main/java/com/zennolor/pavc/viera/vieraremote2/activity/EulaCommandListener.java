/*
 * Service listener for EulaActivity that finishes the activity on one error/status pair or one NRC
 * result, and sends the activity's NRC command once the service is usable. The command can be sent
 * from two paths: notifyStateChange when the state becomes RUNNING while already connected, and
 * notifyConnection on a connect report. Every callback returns false, and the message, network and
 * subscribe callbacks do nothing.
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

class EulaCommandListener implements ServiceListener {

    final EulaActivity activity;

    EulaCommandListener(EulaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean notifyError(final int error, final int status) {
        switch (error) {
        // Only error 22 together with status 606 finishes the activity; any other error, or error
        // 22 with another status, falls through unchanged.
        case 22:
            switch (status) {
            case 606:
                this.activity.finish();
                break;
            }
            break;
        }
        return false;
    }

    @Override
    public boolean notifyMessage(final int status, final MessageType errorType, final DeviceType deviceType,
            final int errorName, final String errorDetail) {
        return false;
    }

    @Override
    public boolean notifyEvent(DlnaCommand command, Object data) {
        if (command instanceof NrcCommand) {
            NrcCommand nrcCommand = (NrcCommand) command;
            switch (nrcCommand.getCommandType()) {
            case 20:
                // For an NrcCommand of type 20, a getEncResult value of 606 finishes the activity,
                // the same 606 code that notifyError acts on; other types and values are ignored.
                switch (nrcCommand.getEncResult()) {
                case 606:
                    this.activity.finish();
                    break;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean notifyNetworkChange(NetworkType networkType) {
        return false;
    }

    @Override
    public boolean notifyStateChange(ServiceState state) {
        switch (state) {
        case RUNNING:
            // RUNNING alone is not enough: without a connection nothing is sent here, and the
            // later connect report to notifyConnection sends it instead.
            if (this.activity.service.isConnected()) {
                this.activity.sendNrcCommand();
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public boolean notifySubscribe(SubscribeData subscribeData) {
        return false;
    }

    @Override
    public boolean notifyConnection(boolean connect) {
        if (connect)
            this.activity.sendNrcCommand();
        return false;
    }
}
