/*
 * Android Service that exposes the DLNA control layer to bound clients and relays every
 * CallbackManager notification to them. onBind registers the service as a CallbackManager listener
 * and returns the binder only for an Intent whose action is DlnaServiceInterface's class name.
 * Each notify method broadcasts to the remote callbacks while holding the service's monitor, then
 * returns false so that later CallbackManager listeners still get the notification. onStart brings
 * up the dispatcher and DLNA once per start cycle. onDestroy sends a type 4 UPnP command while
 * connecting or connected, and restoreConnection reruns the start once the connection is lost.
 */
package com.zennolor.pavc.viera.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.connect.ConnectionState;
import com.zennolor.pavc.viera.service.connect.ConnectionStateManager;
import com.zennolor.pavc.viera.service.controller.AppendCommandHandler;
import com.zennolor.pavc.viera.service.controller.CommandDispatcher;
import com.zennolor.pavc.viera.service.controller.CommandDispatcher2;
import com.zennolor.pavc.viera.service.controller.DmpController;
import com.zennolor.pavc.viera.service.controller.DmsController;
import com.zennolor.pavc.viera.service.controller.NrcController;
import com.zennolor.pavc.viera.service.controller.P2PController;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

import java.util.List;

public class DlnaService extends Service implements CallbackListener {

    /**
     * Remote client callbacks registered through the stub; RemoteCallbackList drops entries whose
     * process has died. DlnaServiceStub locks on this same object while registering and
     * unregistering.
     */
    final RemoteCallbackList callbacks = new RemoteCallbackList();

    CommandDispatcher commandDispatcher = CommandDispatcher.getInstance();

    DmpController dmpHandler = DmpController.getInstance();

    NrcController nrcHandler = NrcController.getInstance();

    private CommandDispatcher2 upnpHandler = CommandDispatcher2.getInstance();

    AppendCommandHandler appendHandler = AppendCommandHandler.getInstance();

    private ConnectionStateManager connectionManager = ConnectionStateManager
            .getInstance();

    DmsController dmsHandler = DmsController.getInstance();

    P2PController p2pHandler = P2PController.getInstance();

    /**
     * True from the first onStart until onDestroy, or until restoreConnection resets it to rerun
     * the start sequence.
     */
    private boolean started = false;

    @Override
    public synchronized boolean notifySearch(int searchStart) {
        // beginBroadcast takes a snapshot of the callbacks and must be paired with
        // finishBroadcast. The method lock keeps two broadcasts from overlapping, which
        // RemoteCallbackList does not allow.
        int N = callbacks.beginBroadcast();

        for (int i = 0; i < N; i++) {
            try {
                ((DlnaServiceCallbackInterface) callbacks.getBroadcastItem(i))
                        .onNotifySearchEvent(searchStart);
            } catch (RemoteException e) {
                // The RemoteCallbackList will take care of removing the dead
                // object for us.
            }
        }
        callbacks.finishBroadcast();
        // Returning false lets CallbackManager continue to its next listener.
        return false;
    }

    @Override
    public synchronized boolean notifyMessage(int errorCode, MessageType type,
            DeviceType deviceType, int id, String messageStr) {

        int N = callbacks.beginBroadcast();

        for (int i = 0; i < N; i++) {
            // Enums cross the binder as ordinals, so clients must decode them with the same
            // declaration order of MessageType and DeviceType.
            try {
                ((DlnaServiceCallbackInterface) callbacks.getBroadcastItem(i))
                        .onNotifyMessage(errorCode, type.ordinal(),
                                deviceType.ordinal(), id, messageStr);
            } catch (RemoteException e) {
                // The RemoteCallbackList will take care of removing the dead
                // object for us.
            }
        }
        callbacks.finishBroadcast();
        return false;
    }

    @Override
    public synchronized boolean notifyEvent(DlnaCommand data, Object rootData) {
        int N = callbacks.beginBroadcast();

        for (int i = 0; i < N; i++) {
            // rootData is cast to List before sending, so callers must pass a List or null.
            try {
                ((DlnaServiceCallbackInterface) callbacks.getBroadcastItem(i))
                        .onNotifyEvent(data, (List) rootData);
            } catch (RemoteException e) {
                // The RemoteCallbackList will take care of removing the dead
                // object for us.
            }
        }

        callbacks.finishBroadcast();

        return false;
    }

    @Override
    public synchronized boolean notifySubscribe(SubscribeData data) {
        int N = callbacks.beginBroadcast();

        for (int i = 0; i < N; i++) {
            try {
                ((DlnaServiceCallbackInterface) callbacks.getBroadcastItem(i))
                        .onSubscribe(data);
            } catch (RemoteException e) {
                // The RemoteCallbackList will take care of removing the dead
                // object for us.
            }
        }
        callbacks.finishBroadcast();
        return false;
    }

    @Override
    public synchronized boolean notifyError(String TAG, int errorCode, int id) {
        Log2.debug("DlnaService", "[" + TAG + "]" + errorCode);
        int N = callbacks.beginBroadcast();

        for (int i = 0; i < N; i++) {
            try {
                ((DlnaServiceCallbackInterface) callbacks.getBroadcastItem(i))
                        .onError(errorCode, id);
            } catch (RemoteException e) {
                // The RemoteCallbackList will take care of removing the dead
                // object for us.
            }
        }
        callbacks.finishBroadcast();
        return false;
    }

    @Override
    public synchronized boolean notifyP2pEvent(boolean success, P2PCallbackData data) {
        int N = callbacks.beginBroadcast();

        for (int i = 0; i < N; i++) {
            try {
                ((DlnaServiceCallbackInterface) callbacks.getBroadcastItem(i))
                        .onP2pEvent(success, data);
            } catch (RemoteException e) {
                // The RemoteCallbackList will take care of removing the dead
                // object for us.
            }
        }
        callbacks.finishBroadcast();
        return false;
    }

    /**
     * Binder handed to clients; DlnaServiceStub routes commands to the controllers and callback
     * registration back to this service.
     */
    private DlnaServiceStub2 binder = new DlnaServiceStub(this);

    @Override
    public IBinder onBind(Intent intent) {
        Log2.debug("DlnaService", "onBind");
        // addListener runs before the action check. A bind with any other action, or with no
        // action, still registers this service as a listener and then gets null.
        if (CallbackManager.getInstance().addListener(this)
                && DlnaServiceInterface.class.getName().equals(
                intent.getAction()))
            return binder;

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        return;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log2.debug("DlnaService", "destroy");
        started = false;

        // Only a live or pending connection gets the type 4 command and the listener removal; in
        // any other state the service stays registered with CallbackManager.
        switch (connectionManager.getState()) {
            case Connected: {

                // The command is executed directly through CommandDispatcher2 instead of being
                // posted to the command queue.
                DlnaCommand dlnaCommand = new UpnpCommand();
                dlnaCommand.setCommandType(4);
                upnpHandler.execute((UpnpCommand) dlnaCommand);
                CallbackManager.getInstance().removeListener(this);
                break;

            }
            case Connecting: {

                DlnaCommand dlnaCommand = new UpnpCommand();
                dlnaCommand.setCommandType(4);
                upnpHandler.execute((UpnpCommand) dlnaCommand);
                CallbackManager.getInstance().removeListener(this);
                break;
            }
            default: {
            }
        }
        return;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log2.debug("DlnaService", "start");

        // Repeated starts are ignored until onDestroy or restoreConnection resets started.
        if (!started) {
            started = true;
            // Runs as a foreground service with notification id 1.
            startForeground(1, new Notification());
            // DLNA starts only if the dispatcher starts. A DLNA start failure marks the connection
            // Disconnected, while a dispatcher failure leaves the state as it was and started
            // still true.
            if (commandDispatcher.start()) {

                VieraRemoteApplication main = (VieraRemoteApplication) getApplication();
                // The UUID bytes come from the application object, so the Application must be a
                // VieraRemoteApplication.
                byte[] uuid = main.getUuidBytes();

                if (!ConnectionManager.getInstance().startDlna(this, uuid)) {
                    ConnectionStateManager.getInstance().setState(
                            ConnectionState.Disconnected);
                }
            }

        }
        return;
    }
    @Override
       public boolean onUnbind(Intent intent) {
           Log2.debug("DlnaService", "unbind");
           return true; // ensure onRebind will be called
       }

    /**
     * A screen's onPause disconnects the TV (ConnectionManager.disconnect), which also stops the
     * command thread. The next client that registers gets the dispatcher, DLNA and, in local mode,
     * the controller's TV back, as a start and a reconnect give them.
     */
    void restoreConnection() {
        // Acts only after an earlier start and only when ConnectionManager reports no usable
        // connection. Clearing started first lets onStart redo the whole sequence, and the null
        // Intent is harmless because onStart never reads it.
        if (started && !ConnectionManager.getInstance().isAvailable()) {
            started = false;
            onStart(null, 0);
            ServiceController controller = ServiceController.getInstance();
            String uuid = controller.getInformationData().getUuid();
            // Reconnects only in LOCAL mode with a non-empty stored UUID, by queueing a type 3
            // UPnP command for that UUID with 10 retries after the restart.
            if (controller.getMode() == ControlMode.LOCAL && !uuid.equals("")) {
                UpnpCommand command = new UpnpCommand();
                command.setCommandType(3);
                command.setUuid(uuid);
                command.setRetryCount(10);
                commandDispatcher.post(command);
            }
        }
    }

}
