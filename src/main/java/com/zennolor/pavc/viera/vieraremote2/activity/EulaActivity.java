/*
 * Shows a license text chosen by destination and locale, the app version and a developer build
 * string, and closes when the OK button is tapped. When the stored TV information reports NRC
 * version 4.0 or higher, onResume registers the listener and binds the DLNA service. It then
 * either sends a type 20 command built from the stored pin app id and keyword, or queues message 0
 * on the poll handler. onPause reverses those steps under the same check. isNetworkAvailable also
 * queues message 0 whenever no network is connected, so any readiness check made while offline
 * schedules polling as a side effect.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.ServerConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * EULA(License Agreement) Activity
 */
public class EulaActivity extends Activity implements View.OnClickListener {
    /** ServiceController instance */
    ServiceController service = ServiceController.getInstance();
    /** Event handler */
    final Handler handler = new EulaPollHandler(this);
    /** Listener for EULA activity. */
    private ServiceListener serviceListener = new EulaCommandListener(this);
    /** Developer version text */
    TextView devVersionView;

    /**
     * {@inheritDoc}
     * 
     * @param savedInstanceState
     *        If the activity is being re-initialized after previously being shut down then this Bundle contains the data it most recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView below, otherwise Android throws
        // when the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        VieraRemoteApplication application = (VieraRemoteApplication) getApplication();
        // Tablets follow the user's rotation setting; phones are locked to portrait.
        if (application.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.eula);
        ImageView btnEulaOk = (ImageView) findViewById(R.id.button_eula_ok);
        btnEulaOk.setOnClickListener(this);

        Resources resources = getResources();
        InputStream is;
        // Only Japan-region builds running with a default locale that prints exactly as ja_JP go
        // through chooseEulaResource; a plain ja locale or any other case uses the destination's
        // own resource.
        if (application.isUsedInJapan()) {
            if (Locale.JAPAN.toString().equals(Locale.getDefault().toString())) {
                is = resources.openRawResource(chooseEulaResource());
            } else {
                is = resources.openRawResource(DestinationManager.getInstance().getEulaResId());
            }
        } else {
            is = resources.openRawResource(DestinationManager.getInstance().getEulaResId());
        }
        ((TextView) findViewById(R.id.text_dlna_api_version)).setVisibility(View.GONE);
        TextView eula = (TextView) findViewById(R.id.eula);
        // Lines are re-joined with "\n", so every line, including the last, ends with a newline in
        // the displayed text.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder eula_str = new StringBuilder();
        try {
            String data;
            while ((data = reader.readLine()) != null) {
                eula_str.append(data + "\n");
            }
            eula.setText(eula_str.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        TextView textVerNum = (TextView) findViewById(R.id.text_version_num);
        // pi stays null if the package lookup fails; that also leaves the version label unset and
        // drops the versionCode suffix below.
        PackageInfo pi = null;
        try {
            int flag = PackageManager.GET_META_DATA;
            pi = getPackageManager().getPackageInfo(getPackageName(), flag);
            textVerNum.setText("Ver " + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Example: with debug and mock both enabled and versionCode 42 this becomes the base text
        // plus "(PC)/42"; with debug disabled it is the base text plus "/42".
        String verStr = getResources().getString(R.string.text_developer_version);
        if (pi != null) {
            if (ServerConfig.isDebugEnabled()) {
                if (ServerConfig.isMockEnabled()) {
                    verStr = verStr + "(PC)";
                } else {
                    verStr = verStr + "(S)";
                }
            }
            verStr = verStr + "/" + pi.versionCode;
        }
        devVersionView = (TextView) findViewById(R.id.text_dev_version);
        devVersionView.setText(verStr);

        ImageButton imgBtn = (ImageButton) findViewById(R.id.button_app_icon);
        imgBtn.setOnLongClickListener(new EulaLongClickListener(this));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // Everything below is skipped for TVs below NRC 4.0, which need no pin command.
        boolean result = isNrc4Supported();
        if (result) {
            this.service.addListener(this.serviceListener);
            this.service.bindDlnaService(this);
            // When everything is ready the command is sent at once. Otherwise any queued message 0
            // is removed before a new one is posted, so only one poll stays pending, even though
            // an offline isNetworkAvailable call has already posted one.
            if (isNetworkAvailable() && isServiceReady() && (service.getState() == ServiceState.RUNNING)) {
                sendNrcCommand();
            } else {
                this.handler.removeMessages(0);
                this.handler.sendEmptyMessage(0);
            }

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        // Teardown runs under the same version check as onResume, so it only undoes what that
        // registration did.
        if (isNrc4Supported()) {
            this.handler.removeMessages(0);
            this.service.unbindDlnaService(true);
            this.service.stopDlnaService();
            this.service.removeListener(this.serviceListener);
        }
    }

    /**
     * Check for NRC commands with the TV version that supports (>=4.0)
     * 
     * @return True if supported Failure if not supported
     */
    public boolean isNrc4Supported() {
        boolean isSupported = false;
        VieraInformationData data = new VieraInformationData();
        VieraRemoteApplication application = (VieraRemoteApplication) getApplication();

        // loadInformation fills the newly built object in place. The float comparison lets 4.0
        // pass and 3.9 fail.
        VieraRemoteApplication.loadInformation(data);
        if (data != null && data.getNrcVersion() >= 4.0f) {
            isSupported = true;
        }

        return isSupported;
    }

    /**
     * Check whether the service is connected
     * 
     * @return True if connected Failure if not connected
     */
    public boolean isServiceReady() {
        // A missing controller counts as not connected.
        return this.service == null ? false : this.service.isConnected();
    }

    /**
     * Check for Network Availability
     * 
     * @return True if it valid Failure if invalid
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is treated as
        // offline.
        NetworkInfo info = cm.getActiveNetworkInfo();

        boolean isConnected = false;
        if (info != null && info.isConnected()) {
            isConnected = true;
        } else {
            // Schedules a retry poll on the handler each time the network is found unavailable,
            // whoever the caller is.
            this.handler.removeMessages(0);
            this.handler.sendEmptyMessage(0);
        }
        return isConnected;
    }

    /**
     * Send NRC command to the TV
     * 
     * @return True if it succeed in transmitting or the TV does not need it, Failure if did not transmit
     */
    public boolean sendNrcCommand() {
        VieraRemoteApplication application = (VieraRemoteApplication) getApplication();
        VieraInformationData information = new VieraInformationData();
        VieraRemoteApplication.loadInformation(information);

        if (information == null) {
            return false;
        }

        boolean commandResult = false;
        boolean isNrc4Supported = isNrc4Supported();
        // Returning true here means "nothing to send", not that a command went out.
        if (isNrc4Supported == false) {
            return true;
        }
        // Readiness is checked again here, so a call made while offline, unbound or not RUNNING
        // returns false without sending.
        if (isNetworkAvailable() && isServiceReady() && (this.service.getState() == ServiceState.RUNNING)) {
            final String uuid = information.getUuid();
            // Pin credentials are stored per TV uuid; if either one is empty, nothing is sent and
            // the method returns false.
            final String appId = application.getPinAppId(uuid);
            final String keyword = application.getPinKeyWord(uuid);

            if (application.areBothNonEmpty(appId, keyword)) {
                final NrcCommand command = new NrcCommand();
                command.setCommandType(20);
                command.setApplicationId(appId);
                command.setKeyWord(keyword);

                // The result is whatever sendCommand reports; it does not wait for the TV's reply.
                commandResult = this.service.sendCommand(command);
            }
        }

        return commandResult;
    }

    /**
     * Click event handler
     * 
     * @param v
     *        View object of clicked
     */
    @Override
    public void onClick(View v) {
        // Only the OK button is wired to this listener, and it simply closes the activity.
        switch (v.getId()) {
            case R.id.button_eula_ok:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Select the resource of EULA
     */
    private int chooseEulaResource() {
        // The generic license is the fallback for a null destination and for any destination not
        // matched below.
        int resource = R.raw.eula;

        String RID = DestinationManager.getInstance().getDestination();
        if (RID != null) {
            // Example: destination "JP-3" selects adla_jp. "NONE" selects adla_jp only under the
            // ja_JP locale, so "NONE" with en_US keeps the generic eula.
            if ((RID.equals("JP-1")) || (RID.equals("JP-2")) || (RID.equals("JP-3")) || (RID.equals("JP-4"))
                    || (RID.equals("JP-5")) || (RID.equals("JP-6")) || (RID.equals("JP-7")) || (RID.equals("JP-8"))) {
                resource = R.raw.adla_jp;
            } else if (RID.equals("NONE") && Locale.JAPAN.toString().equals(Locale.getDefault().toString())) {
                resource = R.raw.adla_jp;
            }
        }
        return resource;
    }
}
