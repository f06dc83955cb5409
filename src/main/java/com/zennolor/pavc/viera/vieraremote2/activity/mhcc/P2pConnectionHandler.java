package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.P2PCallbackData;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.P2PCommand;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

import java.io.File;
import java.util.HashMap;

/**
 * Class to handle the lower-level tasks required to
 * establish and tear down a P2P connection.
 */
public class P2pConnectionHandler implements P2pCallback {
    /**
     * Results are never returned from the public entry points; every reply is posted to the
     * handler and delivered through listener.onResponse.
     */
    private static final String TAG = P2pConnectionHandler.class.getSimpleName();

    /**
     * The activity that owns this object.
     */
    Context context;

    /**
     * The P2P service.
     */
    ServiceController p2pService;

    /**
     * The event listener.
     */
    JsCallback listener;

    /**
     * The connection state.
     */
    ConnectionState state;

    /**
     * The P2P connection id requested.
     * Defaults to "1" when the request does not name one.
     */
    String p2pConnectionId;

    /**
     * Id of the device being connected to.
     */
    String deviceId;

    /**
     * The output func associated with the current connect request.
     */
    String pendingOutputFunc;

    /**
     * Asynchronous task for login and getting an MhcToken from the server.
     */
    private P2pTokenTask loginTask;

    /**
     * The identifier received together with the MHC token.
     */
    String identifier;

    /**
     * The p2p id used to identify the connection uniquely.
     */
    int p2pId;

    /**
     * The output func associated with the current disconnect request.
     */
    String disconnectOutputFunc;

    /**
     * Flag that is set when a connect request has been received.
     * Serves as a lock to prevent receiving repeated connect requests.
     */
    boolean connectPending;

    /**
     * Flag that is set when a disconnect request has been received.
     * Serves as a lock to prevent receiving repeated disconnect requests.
     */
    boolean disconnectPending;

    /**
     * Set by requestDisconnect(). Among the shown callbacks, only onP2pError clears it.
     */
    boolean disconnectRequested;

    /**
     * Created in the constructor, so posted replies run on the looper of the thread that built
     * this object.
     */
    Handler handler;

    MhccResultCallback connectionCallback;

    /**
     * Set when onSuccess sends a command to an already initialized library. Cleared by the cancel
     * and error callbacks.
     */
    boolean waitingForCommand;

    private P2PEventHandler serviceListener;

    /**
     * Constructor.
     * @param c  The calling context.
     * @param eventListener     The listener that will receive connection events.
     * @param connectionCb      The connection result callback.
     */
    public P2pConnectionHandler(Context c,
            JsCallback eventListener, MhccResultCallback connectionCb)
    {
        loginTask = null;
        p2pService = ServiceController.getInstance();
        serviceListener =  new P2PEventHandler(this);
        state = ConnectionState.NOT_INITIALIZED;
        connectPending = false;
        disconnectPending = false;
        disconnectRequested = false;
        context = c;
        listener = eventListener;
        connectionCallback = connectionCb;
        handler = new Handler();
        waitingForCommand = false;
    }

    /**
     * Start an asynchronous task to login and get an MHC token.
     * @param baseUrl   Base URL used for login.
     * @param username  User's account name.
     * @param password  User's password.
     * @param deviceId  Register id of the device being connected.
     */
    private void startLogin(String baseUrl, String username, String password, String deviceId)
    {
        // The base URL is joined directly with "/rrsapi/login", so it should have no trailing
        // slash.
        loginTask = new P2pTokenTask(
                baseUrl + "/rrsapi/login", username, password,
                deviceId,
                MhccUtils.getUserAgentSuffix(context), this);
        // This object is handed to the task as its callback, so the outcome comes back through
        // onSuccess, onError or onCancelled.
        loginTask.execute();
    }

    /**
     * Request an initialization of the P2P library
     * @param mhcToken  A token obtained from the server.
     */
    private void sendMhcToken(String mhcToken)
    {
        // Temporary directory passed along with the command.
        String targetPath = context.getFilesDir().toString() + "/p2p_tmp";
        File targetDir = new File(targetPath);
        // The mkdir() result is ignored. It returns false when the directory already exists, which
        // is normal after the first command.
        targetDir.mkdir();
        // Requires context to be an MhccBrowserActivity whose application is a
        // VieraRemoteApplication; otherwise the casts throw.
        byte[] identifierBytes = ((VieraRemoteApplication)((MhccBrowserActivity) context).getApplication()).getUuidBytes();

        P2PCommand p2pCmd = new P2PCommand();
        // Sent only from onSuccess, and only when the application reports it is not initialized.
        p2pCmd.setCommandType(12);
        p2pCmd.setMhcToken(mhcToken);
        p2pCmd.setTmpPath(targetPath);
        p2pCmd.setIdentifierBytes(identifierBytes);

        p2pService.sendCommand(p2pCmd);
    }

    /**
     * Request that the P2P connection be opened.
     * @param signedId  The signed device id.
     */
    void sendSignedDeviceId(String signedId)
    {
        // Temporary directory passed along with the command.
        String targetPath = context.getFilesDir().toString() + "/p2p_tmp";
        File targetDir = new File(targetPath);
        targetDir.mkdir();
        byte[] identifierBytes = ((VieraRemoteApplication)((MhccBrowserActivity) context).getApplication()).getUuidBytes();

        P2PCommand p2pCmd = new P2PCommand();
        p2pCmd.setCommandType(0);

        p2pCmd.setSignedDeviceId(signedId);
        // Taken from getNetworkType(): 0 on mobile data, 1 otherwise.
        p2pCmd.setNetworkType(getNetworkType());
        p2pCmd.setIdentifierBytes(identifierBytes);
        p2pCmd.setTmpPath(targetPath);

        p2pService.sendCommand(p2pCmd);
    }

    // 0 for a mobile data connection, 1 otherwise.
    final int getNetworkType() {
        // Stays 1 when context is null or when there is no active network.
        int networkType = 1;
        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns null when no network is active. That case keeps the default.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        networkType = 0;
                        break;
                    default:
                        networkType = 1;
                        break;
                }
            }
        }
        return networkType;
    }


    /**
     * Handles a connect request and always returns null. The connection id defaults to "1". Once a
     * connection id or device id is stored, a request naming a different one is rejected with
     * reason "2000000000".
     */
    public HashMap connect(HashMap message) {
        Log2.trace(TAG, "connect");

        HashMap retval = null;
        if (message != null) {

            // Extract message parameters.
            String outputFunc = (String) message.get("_outputFunc");
            String id = (String) message.get("p2pConnectionId");
            String dev = (String) message.get("deviceId16");
            if (id == null)
                id = "1";

            // Check the parameters
            if (id == null ||
                    (p2pConnectionId != null && !p2pConnectionId.equals(id)) ||
                    dev == null ||
                    (deviceId != null && !deviceId.equals(dev))) {
                // If the connection id or device id does not match the current one, return an error.
                HashMap errResult = new HashMap();
                errResult.put("_outputFunc", outputFunc);
                errResult.put("result", "error");
                errResult.put("reason", "2000000000");
                handler.post(new InvalidConnectResultRunnable(this, errResult));
            } else {
                if (connectPending) {
                    // A connect is already in flight. Only the newest output func is kept, so the
                    // reply goes to the latest caller.
                    pendingOutputFunc = outputFunc;
                }
                else if (state == ConnectionState.CONNECTED) {
                    // Connection is already established, respond directly.
                    pendingOutputFunc = outputFunc;
                    HashMap result = new HashMap();
                    result.put("_outputFunc", outputFunc);
                    result.put("result", "success");
                    result.put("p2pId", Integer.toString(p2pId));
                    // Return indicating success.
                    handler.post(new ConnectedResultRunnable(this, result));
                }
                else {
                    // Credentials are checked before any state changes, so a rejected request
                    // leaves the ids unset.
                    String un = ((VieraRemoteApplication)((MhccBrowserActivity) context).getApplication()).getMhccUsername();
                    String pw = ((VieraRemoteApplication)((MhccBrowserActivity) context).getApplication()).getMhccPassword();
                    if (un == null || pw == null) {
                        // Must have credentials in order to connect.
                        HashMap errResult = new HashMap();
                        errResult.put("_outputFunc", outputFunc);
                        errResult.put("result", "error");
                        errResult.put("reason", "2000000000");
                        handler.post(new ConnectErrorResultRunnable(this, errResult));
                        return retval;
                    }
                    // Pave the way for a connection.
                    pendingOutputFunc = outputFunc;
                    // The ids are stored before login. Until a callback clears them, requests for
                    // other ids are rejected.
                    p2pConnectionId = id;
                    deviceId = dev;
                    // Asynchronously request an mhc token.
                    startLogin(MhccUtils.getBaseUrl(), un, pw, deviceId);
                    connectPending = true;
                }
            }
        }
        return retval;
    }


    /**
     * Clears the pending connect so the next connect() starts a fresh login. The state and
     * identifier are left unchanged.
     */
    @Override
    public void onCancelled() {
        Log2.trace(TAG, "onGetP2pTokenCancel");
        HashMap result = new HashMap();
        if (pendingOutputFunc != null)
            result.put("_outputFunc", new String(pendingOutputFunc));
        else
            result.put("_outputFunc", null);
        result.put("result", "cancel");
        p2pConnectionId = null;
        deviceId = null;
        pendingOutputFunc = null;
        connectPending = false;
        waitingForCommand = false;

        // Always return result on UI thread.
        handler.post(new MapDeliveryRunnable1(this, result));
    }


    /**
     * The reason is '4' followed by the error code padded to nine digits. For example, code 17
     * gives "4000000017" and null data gives "4000000000". A negative code keeps its sign: -5
     * gives "4-00000005".
     */
    public void onP2pError(P2PCallbackData data) {
        // Report the failure and reset the connection state.
        HashMap result = new HashMap();
        StringBuilder reason = new StringBuilder();
        if (data != null) {
            reason.append('4');
            reason.append(String.format("%09d", data.getErrorCode()));
        } else {
            reason.append('4');
            reason.append(String.format("%09d", 0));
        }
        if (pendingOutputFunc != null)
            result.put("_outputFunc", new String(pendingOutputFunc));
        else
            result.put("_outputFunc", null);
        result.put("result", "error");
        result.put("reason", reason.toString());
        p2pConnectionId = null;
        deviceId = null;
        identifier = null;
        pendingOutputFunc = null;
        connectPending = false;
        disconnectPending = false;
        waitingForCommand = false;
        // Resets to INITIALIZED, not NOT_INITIALIZED, and clears both pending flags, so new
        // connect and disconnect requests are accepted.
        state = ConnectionState.INITIALIZED;
        // Always return result on UI thread.
        handler.post(new MapDeliveryRunnable2(this, result));
        // The posted runnable runs later. On the handler's own thread it therefore already sees
        // this flag cleared.
        disconnectRequested = false;
    }


    @Override
    public void onError(String errorMessage) {
        Log2.trace(TAG, "onGetP2pTokenError " + errorMessage);
        HashMap result = new HashMap();
        if (pendingOutputFunc != null)
            result.put("_outputFunc", new String(pendingOutputFunc));
        else
            result.put("_outputFunc", null);
        result.put("result", "error");
        // Token failures use reason "1000000000". P2P library errors start with '4'.
        result.put("reason", "1000000000");
        p2pConnectionId = null;
        deviceId = null;
        pendingOutputFunc = null;
        connectPending = false;
        waitingForCommand = false;
        // Always return result on UI thread.
        handler.post(new TokenErrorResultRunnable(this, result));
    }


    /**
     * If the library is not initialized, the token is handed over to initialize it. Otherwise
     * command type 3 is sent for the current p2pId.
     */
    @Override
    public void onSuccess(String mhcToken, String certIdentifier) {
        Log2.trace(TAG, "onGetP2pTokenCompleted " + certIdentifier);
        // Stored before branching, so it is kept on both paths.
        identifier = certIdentifier;
        if (!((VieraRemoteApplication)((MhccBrowserActivity) context).getApplication()).isInitialized()) {
            // The P2P library is not initialized yet, hand it the token.
            sendMhcToken(mhcToken);
        }
        else {
            P2PCommand p2pCmd = new P2PCommand();
            p2pCmd.setCommandType(3);
            p2pCmd.setP2PId(Integer.toString(p2pId));
            waitingForCommand = true;
            p2pService.sendCommand(p2pCmd);
        }
    }

    /**
     * Drop the P2P connection.
     */
    public HashMap disconnect(HashMap message) {
        // Needs a stored connection id that matches the request (default "1"). With none stored,
        // every disconnect fails with "2000000000".
        Log2.trace(TAG, "disconnect");
        HashMap retval = null;
        if (message != null) {

            String outputFunc = (String) message.get("_outputFunc");
            String id = (String) message.get("p2pConnectionId");
            if (id == null)
                id = "1";
            if (id == null || p2pConnectionId == null || !p2pConnectionId.equals(id)) {
                // If there is no connection id, or it does not match the current connection id,
                // return an error.
                HashMap errResult = new HashMap();
                errResult.put("_outputFunc", outputFunc);
                errResult.put("result", "error");
                errResult.put("reason", "2000000000");
                // Always return result on UI thread.
                handler.post(new MapDeliveryRunnable3(this, errResult));
            }
            else {
                if (disconnectPending) {
                    // A disconnect is already in flight. Only the newest output func receives the
                    // reply.
                    disconnectOutputFunc = outputFunc;
                }
                else if (state != ConnectionState.CONNECTED && !connectPending) {
                    // No connection is established or in progress, so just respond "success".
                    HashMap result = new HashMap();
                    result.put("_outputFunc", outputFunc);
                    result.put("result", "success");
                    // Always return result on UI thread.
                    handler.post(new MapDeliveryRunnable4(this, result));
                }
                else {
                    // Remember the message.
                    disconnectOutputFunc = outputFunc;
                    // Send disconnect request to the C library.
                    P2PCommand p2pCmd = new P2PCommand();
                    // Same command type that onSuccess and destroy() send for the current p2pId.
                    p2pCmd.setCommandType(3);
                    p2pCmd.setP2PId(Integer.toString(p2pId));
                    // Send the command to the C library.
                    p2pService.sendCommand(p2pCmd);
                    // Set only after sending. Among the shown callbacks, only onP2pError clears
                    // it.
                    disconnectPending = true;
                }
            }
        }

        return retval;
    }


    /**
     * Drop the P2P connection.
     */
    public void requestDisconnect()
    {
        // Reuses the last disconnect output func and the stored connection id. With no stored id,
        // disconnect() posts an error reply.
        disconnectRequested = true;
        HashMap args = new HashMap();
        args.put("_outputFunc", disconnectOutputFunc);
        args.put("p2pConnectionId", p2pConnectionId);
        disconnect(args);
    }


    /**
     * Start the connection handler.
     */
    void resume()
    {
        Log2.trace(TAG, "resume");
        // Paired with pause(), which removes this same listener and unbinds.
        p2pService.addListener(serviceListener);
        p2pService.bindDlnaService(context);
    }

    /**
     * Cleanly shut down this component.
     */
    void pause()
    {
        Log2.trace(TAG, "pause");
        p2pService.removeListener(serviceListener);
        p2pService.unbindDlnaService(true);
    }

    /**
     * Sever P2P connection if necessary.
     */
    void destroy()
    {
        Log2.trace(TAG, "destroy");
        // Sends the command only when CONNECTED. A connect still in progress gets no command here
        // and no reply.
        if (state == ConnectionState.CONNECTED) {
            P2PCommand p2pCmd = new P2PCommand();
            p2pCmd.setCommandType(3);
            p2pCmd.setP2PId(Integer.toString(p2pId));
            p2pService.sendCommand(p2pCmd);
        }
    }

    /**
     * Routes on "_methodName" and returns null for any other name. Unlike connect() and
     * disconnect(), this requires message to be non-null.
     */
    HashMap dispatch(HashMap message) {
        HashMap result = null;
        String methodName = (String)message.get("_methodName");
        if ("connect".equals(methodName)) {
            result = connect(message);
        }
        else if ("disconnect".equals(methodName)) {
            result = disconnect(message);
        }
        return result;
    }
}
