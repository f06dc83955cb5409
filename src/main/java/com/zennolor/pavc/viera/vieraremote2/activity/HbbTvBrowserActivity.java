package com.zennolor.pavc.viera.vieraremote2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.HbbTvData;
import com.zennolor.pavc.viera.service.data.HbbTvLaunchInfoItem;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.Nrc.ApplicationInfo;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.view.EffectImageButton;
import com.zennolor.pavc.viera.vieraremote2.view.ProgressWebViewClient;
import com.zennolor.pavc.viera.vieraremote2.view.TvrWebView;

/**
 * HbbTv Browser Activity.
 */
public class HbbTvBrowserActivity extends Activity implements View.OnClickListener, ServiceListener {

    /** ActionCallback instance */
    ActionCallback commonListener = new HbbTvBrowserCallback(this);

    /** URL of HbbTv content that launching on TV */
    private String launchUrl = null;

    /** WebView for screen broadcast */
    private TvrWebView webView = null;

    /**
     * Shared controller. This activity registers as its listener in onResume and removes itself in
     * onPause.
     */
    private ServiceController service = ServiceController.getInstance();

    /** 
     * Called when the activity is created.<br>
     * Loads the URL given in the intent into the web view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The initial URL comes from the "EXTRA_URL" intent extra. A forced launch in notifyEvent
        // can replace it later.
        launchUrl = getIntent().getStringExtra("EXTRA_URL");
        setContentView(R.layout.activity_hbbtv_browser);

        EffectImageButton backButton = (EffectImageButton) findViewById(R.id.hbbtv_back_button);
        backButton.setOnClickListener(this);

        webView = (TvrWebView) findViewById(R.id.hbbtv_webview);
        webView.setFullScreenLayout((FrameLayout) findViewById(R.id.hbbtv_layout_fullscreen));

        ProgressWebViewClient client = new ProgressWebViewClient();
        client.setProgressBar((ProgressBar) findViewById(R.id.hbbtv_webview_progress));
        webView.setWebViewClient(client);

        webView.loadUrl(launchUrl);
    }

    @Override
    public void onDestroy() {
        // The client is detached before destroy so no further page callbacks reach the progress
        // bar.
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    /**
     * HbbTv button event
     *
     * @param v
     *        Button {@link View} that had fired off this event
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hbbtv_back_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before binding so the connection and state notifications from
        // the bind are received. Those notifications call checkNrcSubscription again if this
        // direct attempt comes too early.
        service.addListener(this);
        service.bindDlnaService(this);
        checkNrcSubscription();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause drops the TV connection and leaves full screen, so a resumed activity starts
        // in the normal layout and reconnects.
        disconnectService();
        service.unbindDlnaService(true);
        service.removeListener(this);
        webView.onPause();
        webView.exitFullScreen();
    }

    /**
     * Leave the full screen view, or close the Activity.
     */
    @Override
    public void onBackPressed() {
        if (webView.isFullScreen()) {
            webView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Notify about error from TV.
     *
     * @param type 
     *        Type of error
     * @param result
     *        Value of error
     */

    @Override
    public boolean notifyError(int type, int result) {
        // Only type 22 with result 606 shows the error. Every other error is ignored, and the
        // method always returns false.
        switch (type) {
            case 22:
                switch (result) {
                    case 606:
                        postUiTask();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Notify about message from TV.
     */

    @Override
    public boolean notifyMessage(int resultCode, MessageType messageType, DeviceType deviceType, int functionType, String description) {
        return false;
    }

    /**
     * Notify about received data from this connection.
     * <br>
     * This method send the HbbTv launch data (Used webview) if receive the {@link DlnaCommand} instance. <br>
     * The webview shows screen broadcast of HbbTv contents from TV.
     *
     * @param base
     *        Received command data
     * @param object
     *        Command event data
     */

    @Override
    public boolean notifyEvent(DlnaCommand base, Object object) {
        if (base instanceof NrcCommand) {
            NrcCommand command = (NrcCommand) base;
            // Application Activation Encryption Decryption Request Response
            if (command.getCommandType() == 20) {
                switch (command.getEncResult()) {
                    case 606:
                        postUiTask();
                        break;
                    default:
                        break;
                }
                return false;
            }

            if (((NrcCommand) base).isSuccess()) {
                switch (command.getCommandType()) {
                    case 15:
                        HbbTvData data = command.getHbbTvData();

                        // Only sub-action 3 is stored, under key 3. Data that is not forced is
                        // stored but leaves the page unchanged.
                        if (data == null || data.getSubAction() != 3) {
                            return false;
                        }
                        VieraRemoteApplication application = (VieraRemoteApplication) getApplication();
                        application.putHbbTvData(3, data);

                        if (data.isForce()) {
                            // A type 1 first item with a non-empty URL wins. If its URL is empty,
                            // a type 2 second item is used. A type 2 first item is used directly.
                            // Any other case keeps the previous launchUrl, which is then reloaded.
                            HbbTvLaunchInfoItem item = (HbbTvLaunchInfoItem) data.getItem(0);

                            if (item != null) {
                                if (item.getType() == 1) {
                                    launchUrl = item.getLaunchUrl();
                                    if (launchUrl == null || launchUrl.isEmpty()) {
                                        // Fall back to the second item
                                        item = (HbbTvLaunchInfoItem) data.getItem(1);
                                        if (item != null && item.getType() == 2) {
                                            launchUrl = item.getLaunchUrl();
                                        }
                                    }
                                } else if (item.getType() == 2) {
                                    launchUrl = item.getLaunchUrl();
                                }
                            }

                            webView.loadUrl(launchUrl);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Change network state from TV.
     * 
     * @param networkType
     *        Type of network state
     */

    @Override
    public boolean notifyNetworkChange(NetworkType networkType) {
        return false;
    }

    /**
     * Change state of this connection.
     * <br>
     * If connection state is RUNNING and the NRC service is connected, {@link #checkNrcSubscription()} can fire off the subscription message to device.
     *
     * @param state
     *        Enum of connection state
     */

    @Override
    public boolean notifyStateChange(ServiceState state) {
        // Retries the command 20 send once the service is both running and connected.
        if (state == ServiceState.RUNNING && service.isConnected()) {
            checkNrcSubscription();
        }
        return false;
    }

    /**
     * Receive received subscribe information.
     * <br>
     * This method receive the HbbTv connection information data from TV. <br>
     * And send the command which confirm status of subscribe information to device.
     *
     * @param subscribeData
     *        Subscribe information data
     */

    @Override
    public boolean notifySubscribe(SubscribeData subscribeData) {
        if (subscribeData instanceof NrcSubscribeData) {
            // An HBB_TV subscription asks the TV for launch data with command 15, and the answer
            // arrives in notifyEvent. Any other application info clears the stored HbbTv data.
            if (((NrcSubscribeData) subscribeData).getAppInfo() == ApplicationInfo.HBB_TV) {
                NrcCommand command = new NrcCommand();
                command.setHbbTvCsosid(((VieraRemoteApplication) getApplication()).getHbbTvCsosid());
                command.setCommandType(15);
                service.sendCommand(command);
            } else {
                ((VieraRemoteApplication) getApplication()).clearHbbTvDataMap();
            }
        }
        return false;
    }

    /**
     * Change connection status of this connection.
     * 
     * @param result
     *        Flag of connection status
     */

    @Override
    public boolean notifyConnection(boolean result) {
        if (result) {
            checkNrcSubscription();
        }
        return false;
    }

    /**
     * Cancellation of connection and return to the {@link SearchDeviceListActivity}.
     * <br>
     * This method cancels the device connection and finish the this activity and return to the {@link SearchDeviceListActivity}.
     */

    final void returnToDeviceList() {
        // Drops the pin data stored for the current TV uuid, so later command 20 sends for it
        // return false until new pin data is stored.
        VieraRemoteApplication application = (VieraRemoteApplication) getApplication();

        VieraInformationData information = new VieraInformationData();
        VieraRemoteApplication.loadInformation(information);
        application.removePinData(information.getUuid());

        disconnectService();

        // Transition Mode: Simple (Start Activity)
        Intent searchIntent = new Intent(HbbTvBrowserActivity.this, SearchDeviceListActivity.class);
        startActivity(searchIntent);
        overridePendingTransition(R.anim.simple_mode_in_alpha, R.anim.simple_mode_out_right);
        finish();
    }

    /**
     * Check for NRC communication.
     * <br>
     * This method check device NRC version, and send the NRC communication for subscription to device.
     * 
     * @return True if it succeed in transmitting or the TV does not need it, False if did not transmit
     */
    private boolean checkNrcSubscription() {
        // Returns true when the TV is below NRC 4.0 and needs nothing. Returns false without
        // sending when the app id or keyword is empty.
        VieraInformationData information = new VieraInformationData();
        VieraRemoteApplication application = (VieraRemoteApplication) getApplication();

        VieraRemoteApplication.loadInformation(information);
        if (information.getNrcVersion() < 4.0f) {
            return true;
        }

        final String uuid = information.getUuid();
        final String appId = application.getPinAppId(uuid);
        final String keyword = application.getPinKeyWord(uuid);

        if (!application.areBothNonEmpty(appId, keyword)) {
            return false;
        }

        NrcCommand command = new NrcCommand();
        command.setCommandType(20);
        command.setApplicationId(appId);
        command.setKeyWord(keyword);

        return service.sendCommand(command);
    }

    /**
     * Cancellation of connection currently in use.
     */

    private boolean disconnectService() {
        // Always returns true, whatever disconnect does.
        ConnectionManager.getInstance().disconnect();
        return true;
    }

    /**
     * Send error message to the main thread.
     */

    private void postUiTask() {
        // Posting to the main looper runs the error runnable on the UI thread, whatever thread
        // reported the error.
        HbbTvErrorRunnable runnableErrorHandling = new HbbTvErrorRunnable(this);
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(runnableErrorHandling);
    }
}
