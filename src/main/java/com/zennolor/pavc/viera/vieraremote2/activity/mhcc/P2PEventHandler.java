/*
 * Receives P2P service callbacks for a P2pConnectionHandler and turns connect and disconnect
 * outcomes and errors into maps with _outputFunc, result and reason or p2pId entries. It posts
 * each map through owner.handler so that owner.listener.onResponse receives it. It reads and
 * clears the owner's pending fields and sets owner.state directly, keeping none of its own. A
 * successful event type 1 moves to INITIALIZED and sends a type-3 command with waitingForCommand
 * set. While that flag is set, a type-12 error or a type-3 event sends one type-2 command carrying
 * the stored device id and identifier instead of reporting. Error codes are reported as "4"
 * followed by the code zero-padded to nine digits.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.P2PCallbackData;
import com.zennolor.pavc.viera.service.P2PListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.P2PCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

import java.util.HashMap;

class P2PEventHandler implements P2PListener {

    final P2pConnectionHandler owner;

    P2PEventHandler(final P2pConnectionHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean notifyError(int errorType, int errorCode) {
        HashMap localHashMapErr;

        switch (errorType) {

        case 10:
        case 11:
        case 14:
            // For example, errorCode 42 gives "4000000042".
            String errorCodeStr = "4" + String.format("%09d", errorCode);
            // Map error message
            localHashMapErr = new HashMap();
            if (owner.pendingOutputFunc != null) {
                // The map takes the pending output name before the field is reset below, so the
                // reported result still carries it.
                localHashMapErr.put("_outputFunc", new String(owner.pendingOutputFunc));
            } else {
                localHashMapErr.put("_outputFunc", null);
            }
            localHashMapErr.put("result", "error");
            localHashMapErr.put("reason", errorCodeStr);
            // Clear pending data on error
            owner.p2pConnectionId = null;
            owner.deviceId = null;
            owner.identifier = null;
            owner.pendingOutputFunc = null;
            owner.connectPending = false;
            owner.waitingForCommand = false;
            // Deliver error message
            owner.handler.post(new P2PErrorDeliveryRunnable(this, localHashMapErr));
            break;

        case 12:
            String errorCodeStrDisconnect = "4" + String.format("%09d", errorCode);
            // While waiting, this error is answered with a type-2 command and not reported;
            // clearing the flag afterwards makes that happen only once.
            if (owner.waitingForCommand) {
                P2PCommand cmd = new P2PCommand();
                cmd.setCommandType(2);
                cmd.setDeviceId16(owner.deviceId);
                cmd.setDevicePassword(owner.identifier);
                cmd.setNetworkType(owner.getNetworkType());
                owner.p2pService.sendCommand(cmd);
                owner.waitingForCommand = false;
            } else {
                // Map error message
                localHashMapErr = new HashMap();
                // Otherwise the error is reported against the pending disconnect request, and its
                // fields are cleared.
                if (owner.disconnectOutputFunc != null) {
                    localHashMapErr.put("_outputFunc", new String(owner.disconnectOutputFunc));
                } else {
                    localHashMapErr.put("_outputFunc", null);
                }
                localHashMapErr.put("result", "error");
                localHashMapErr.put("reason", errorCodeStrDisconnect);
                // Clear pending data on error
                owner.disconnectOutputFunc = null;
                owner.disconnectPending = false;
                // Deliver error message
                owner.handler.post(new P2PCancelDeliveryRunnable(this, localHashMapErr));
            }
            break;
        }

        return false;
    }

    @Override
    public boolean notifyMessage(int errorType, MessageType messageType, DeviceType deviceType,
                            int errorCode, String addressString) {
        return false;
    }

    @Override
    public boolean notifyEvent(DlnaCommand cmd, Object object) {
        P2PCommand p2pCmd;
        String signedDeviceId;

        if (cmd instanceof P2PCommand) {
            p2pCmd = (P2PCommand) cmd;

            // When result is success.
            if (p2pCmd.isSuccess()) {

                switch (p2pCmd.getCommandType()) {

                case 12:
                    signedDeviceId = p2pCmd.getSignedDeviceId();
                    owner.sendSignedDeviceId(signedDeviceId);
                    break;
                }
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
        return false;
    }

    @Override
    public boolean notifySubscribe(SubscribeData subscribeData) {
        return false;
    }

    @Override
    public boolean notifyConnection(boolean isConnected) {
        return false;
    }

    @Override
    public boolean notifyP2pEvent(boolean isSuccess, P2PCallbackData p2pCallbackData) {

        int errorCode;
        P2PCommand p2pCmd;
        if (p2pCallbackData != null) {
            String errorCodeStr;
            HashMap failureDataMap;

            switch (p2pCallbackData.getEventType()) {

            case 1:
                if (isSuccess) {
                    // Move state to INITIALIZED
                    owner.state = ConnectionState.INITIALIZED;

                    // owner.context must be an MhccBrowserActivity here, or this cast throws
                    // ClassCastException.
                    VieraRemoteApplication vrdApp  = (VieraRemoteApplication)((MhccBrowserActivity) owner.context).getApplication();
                    vrdApp.setShowAd(true);
                    p2pCmd = new P2PCommand();
                    p2pCmd.setCommandType(3);
                    p2pCmd.setP2PId(Integer.toString(owner.p2pId));
                    // The flag is set before sendCommand so it is already set if the reply arrives
                    // during or right after the call.
                    owner.waitingForCommand = true;
                    owner.p2pService.sendCommand(p2pCmd);

                } else {
                    errorCode = p2pCallbackData.getErrorCode();
                    errorCodeStr = "4" + String.format("%09d", errorCode);
                    // Map error message
                    failureDataMap = new HashMap();
                    // The pending output name goes in as is; a null value is stored as a null
                    // entry in the HashMap.
                    failureDataMap.put("_outputFunc", owner.pendingOutputFunc);
                    failureDataMap.put("result", "error");
                    failureDataMap.put("reason", errorCodeStr);
                    // Clear pending data when error occurs
                    owner.p2pConnectionId = null;
                    owner.deviceId = null;
                    owner.identifier = null;
                    owner.pendingOutputFunc = null;
                    owner.connectPending = false;
                    owner.waitingForCommand = false;
                    // Deliver error message
                    owner.handler.post(new MapDeliveryTaskA(this, failureDataMap));

                }
                break;

            // connectPending is cleared on both outcomes, and the map is posted after the owner's
            // fields are updated.
            case 2:
                failureDataMap = new HashMap();
                if (owner.pendingOutputFunc != null) {
                    failureDataMap.put("_outputFunc", new String(owner.pendingOutputFunc));
                } else {
                    failureDataMap.put("_outputFunc", null);
                }
                if (isSuccess) {
                    // Move state to CONNECTED
                    owner.state = ConnectionState.CONNECTED;
                    failureDataMap.put("result", "success");
                    // The port is reported as text, so port 5 gives "5", and owner.p2pId set here
                    // is the value event type 1 puts into its type-3 command.
                    failureDataMap.put("p2pId", Integer.toString(p2pCallbackData.getPort()));
                    owner.p2pId = p2pCallbackData.getPort();
                    // This callback runs directly on the current thread, before the posted map
                    // reaches the listener.
                    owner.connectionCallback.onResult(p2pCallbackData.getSubscriptionId());
                } else {
                    errorCode = p2pCallbackData.getErrorCode();
                    errorCodeStr = "4" + String.format("%09d", errorCode);
                    failureDataMap.put("result", "error");
                    failureDataMap.put("reason", errorCodeStr);

                    // Clear pending data on error
                    owner.pendingOutputFunc = null;
                    owner.p2pConnectionId = null;
                    owner.deviceId = null;
                    owner.identifier = null;
                    owner.waitingForCommand = false;
                }
                owner.connectPending = false;
                // Deliver result
                owner.handler.post(new MapDeliveryTaskB(this, failureDataMap));
                break;

            case 3:

                // While waiting, this event sends the same type-2 command as a type-12 error and
                // reports nothing; otherwise it completes a disconnect.
                if (owner.waitingForCommand) {
                    p2pCmd = new P2PCommand();
                    p2pCmd.setCommandType(2);
                    p2pCmd.setDeviceId16(owner.deviceId);
                    p2pCmd.setDevicePassword(owner.identifier);
                    p2pCmd.setNetworkType(owner.getNetworkType());
                    owner.p2pService.sendCommand(p2pCmd);
                    owner.waitingForCommand = false;
                } else {
                    failureDataMap = new HashMap();

                    if (owner.disconnectOutputFunc != null) {
                        failureDataMap
                                .put("_outputFunc", new String(owner.disconnectOutputFunc));
                    } else {
                        failureDataMap.put("_outputFunc", null);
                    }
                    // Success returns to INITIALIZED and clears the connection fields; failure
                    // reports only the code and leaves them set.
                    if (isSuccess) {
                        // Move state to INITIALIZED
                        owner.state = ConnectionState.INITIALIZED;
                        owner.p2pConnectionId = null;
                        owner.deviceId = null;
                        owner.identifier = null;
                        owner.waitingForCommand = false;
                        failureDataMap.put("result", "success");
                    } else {
                        errorCode = p2pCallbackData.getErrorCode();
                        errorCodeStr = "4" + String.format("%09d", errorCode);

                        failureDataMap.put("result", "error");
                        failureDataMap.put("reason", errorCodeStr);
                    }
                    // Clear pending data
                    owner.disconnectOutputFunc = null;
                    owner.disconnectPending = false;

                    // Deliver result
                    owner.handler.post(new MapDeliveryTaskC(this, failureDataMap));

                    // If a disconnect was requested
                    if (owner.disconnectRequested == true) {
                        // The call passes null, so onP2pError has to accept missing callback data.
                        owner.onP2pError((P2PCallbackData) null);
                    }
                }

                break;

            case 4:
                // Event type 4 passes its data straight to owner.onP2pError.
                owner.onP2pError(p2pCallbackData);
                break;
            }
        }
        return true;
    }

}
