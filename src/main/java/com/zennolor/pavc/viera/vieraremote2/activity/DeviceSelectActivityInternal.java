/*
 * A full-screen activity that starts the DLNA service and a local HTTP server, then waits for a
 * device through DeviceSelectCallback while a search dialog is shown. onResume binds the service
 * and registers the listener only when the launching intent carries a non-empty "Uuid"; otherwise
 * it finishes. onPause undoes this. When errorDialog is set, both steps are skipped, because
 * ErrorDialogFragment has already unregistered and unbound.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zennolor.pavc.viera.service.ControlMode;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.vieraremote2.HttpdManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccUtils;
import com.zennolor.pavc.viera.vieraremote2.view.WelcomeView;

public class DeviceSelectActivityInternal extends Activity {

    WelcomeView welcomeView;
    InformationDialogFragment infoDialog;
    ServiceController service = ServiceController.getInstance();
    ErrorDialogFragment errorDialog = null;
    private HttpdManager httpdManager = HttpdManager.getInstance();
    ServiceListener listener = new DeviceSelectCallback(this);
    String uuid;

    public void showSearchDialog() {
        // infoDialog is never set back to null here, so the search dialog is created and shown at
        // most once per activity instance.
        if (infoDialog == null) {
            infoDialog = InformationDialogFragment
                    .newInstance(ConnectionState.DEVICE_SEARCH);
            infoDialog
                    .setDismissListener(new DeviceSelectDismissListener(this));
            infoDialog.show(getFragmentManager(), null);
        }
    }

    public void dismissSearchDialog() {
        // getDialog is null once the dialog is gone, which guards dismiss.
        if (null != infoDialog && null != infoDialog.getDialog()) {
            infoDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No need for a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Prevent Android from switching orientations.
        if (((VieraRemoteApplication) getApplication()).isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        welcomeView = new WelcomeView(this);
        setContentView(R.layout.smart_app);
        // The service mode is set before the service starts. The HTTP server root is the app's
        // files directory plus "/httpd/", and the assets are copied into the root that
        // httpdManager reports.
        service.setMode(ControlMode.LOCAL);
        service.startDlnaService(getApplicationContext());
        httpdManager.init(getApplicationContext(), this.getFilesDir().toString() + "/httpd/");
        MhccUtils.copyHttpdAssets(getApplicationContext(), httpdManager.getRootDir());
    }

    @Override
    public void onDestroy() {
        welcomeView.resetPages();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped while an error dialog exists, since that dialog already removed the listener and
        // unbound the service.
        if (errorDialog == null) {
            dismissSearchDialog();
            service.removeListener(listener);
            service.unbindDlnaService(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (errorDialog == null) {
            showSearchDialog();
            service.bindDlnaService(this);
            Intent intent = this.getIntent();
            uuid = intent.getStringExtra("Uuid");
            // A null or empty uuid closes the screen instead of waiting for a device.
            if (uuid != null && !uuid.equals("")) {
                service.addListener(listener);
            } else {
                dismissSearchDialog();
                finish();
            }
        }
    }
}
