/*
 * Login screen that fills the account fields from values the application saved, and on login saves
 * the typed values, starts a GetMhcTokenTask against portalBaseUrl + "/tvrapi/login" and shows a
 * progress dialog. The task answers through the MhccCallback methods. onError receives the token
 * and opens MhccBrowserActivity at a portal URL built from topMenuApi, onWarning shows an alert,
 * and onDone only closes the dialog. Back, cancel, the help image and onDestroy abort the running
 * request; back and cancel also return to the splash screen. When ServerConfig reports debug
 * enabled, it selects either a mock base URL or a server-selection panel, and server mode 3 skips
 * the token request and opens the typed URL directly.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.InformationDialogFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.ConnectionState;
import com.zennolor.pavc.viera.vieraremote2.activity.SplashActivityInternal;

import java.security.MessageDigest;
import java.util.Locale;

public class MhccLoginActivity extends Activity implements View.OnClickListener, MhccCallback {

    private static final String LOG_TAG = MhccLoginActivity.class.getSimpleName();
    /**
     * Read once when the activity object is built; onCreate appends ":443" in mock mode, and both
     * the login URL and the browser URL start with it.
     */
    String portalBaseUrl = MhccUtils.getBaseUrl();
    /**
     * Both this and topMenuApi come from the launching intent in onCreate and stay null when the
     * extras are absent; onError then throws on them and falls into its error alert.
     */
    private String mhcDevId = null;
    private String topMenuApi = null;
    InformationDialogFragment dialogFragment;
    /**
     * Set only by initServerSelection; the mode-3 branch of onClick reads its text.
     */
    EditText requestUrlEdit;

    /**
     * Holds the latest task only; each login replaces it, and cancelTokenTask aborts only this
     * one.
     */
    private GetMhcTokenTask tokenTask = null;

    /**
     * Builds the login endpoint by appending /tvrapi/login to the base, so base B gives
     * B/tvrapi/login; a null device id makes the task omit device_id, and this activity serves as
     * both the resource context and the callback.
     */
    private void startTokenTask(final String portalUrl, final String user, final String password,
            final String mhcDevId) {
        tokenTask = new GetMhcTokenTask(MhccLoginActivity.this, portalUrl + "/tvrapi/login",
                user, password, mhcDevId,
                MhccUtils.getUserAgentSuffix(this), this);
        tokenTask.execute();
    }

    /**
     * Shows the debug server panel and keeps the URL field read-only. The port watcher and
     * radio-group listener are registered before check and setText, so those calls notify them
     * while staging server 2 and port 443 are selected. ServerConfig is set to custom-server mode
     * 2 before the URL is read from it.
     */
    private void initServerSelection() {
        ScrollView area = (ScrollView) findViewById(R.id.select_server_area);
        area.setVisibility(View.VISIBLE);
        requestUrlEdit = (EditText) findViewById(R.id.request_url);
        requestUrlEdit.setEnabled(false);
        requestUrlEdit.setFocusable(false);
        EditText portEditText = (EditText) findViewById(R.id.port_number);
        TextWatcher watchServerUrl = new ServerUrlWatcher(this);
        portEditText.addTextChangedListener(watchServerUrl);
        RadioGroup serverGroup = (RadioGroup) findViewById(R.id.switch_server_button);
        ServerSelectListener serverSwitchListener = new ServerSelectListener(this, portEditText);
        serverGroup.setOnCheckedChangeListener(serverSwitchListener);
        ServerConfig.setCustomServerEnabled(true);
        ServerConfig.setServerMode(2);
        serverGroup.check(R.id.staging_server_2);
        portEditText.setText("443");
        requestUrlEdit.setText(ServerConfig.getServerUrl());
        requestUrlEdit.setEnabled(false);
        requestUrlEdit.setFocusable(false);
    }

    /**
     * Saves the typed credentials in the application before the request, so they are kept whether
     * or not the login succeeds, then starts the task and shows the progress dialog.
     */
    private void doLogin() {

        EditText accountEdit = (EditText) findViewById(R.id.edittext_email_address);
        final String user = accountEdit.getEditableText().toString();
        EditText passwordEdit = (EditText) findViewById(R.id.edittext_password);
        final String password = passwordEdit.getEditableText().toString();
        VieraRemoteApplication vrdApp = (VieraRemoteApplication) getApplication();
        vrdApp.saveMhccAccount(user, password);
        startTokenTask(portalBaseUrl, user, password, mhcDevId);
        showLoginDialog();
    }

    /**
     * Opens the splash activity with CLEAR_TOP and EXTRA_SHOW_SPLASH set to false, then finishes
     * this activity.
     */
    final void returnToSplash() {
        Intent intent = new Intent(MhccLoginActivity.this, SplashActivityInternal.class);
        intent.putExtra("EXTRA_SHOW_SPLASH", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    final void cancelTokenTask() {
        if (tokenTask != null) {
            tokenTask.cancelRequest();
        }
    }

    /**
     * Called by the task after a request aborted by cancelRequest; it only closes the progress
     * dialog.
     */
    @Override
    public void onDone() {
        dismissLoginDialog();
        Log2.trace(LOG_TAG, "onGetMhcTokenCancel ");
    }

    /**
     * Receives the URL-encoded token after the server answered with error "0" and opens the
     * browser at portalBaseUrl/topMenuApi?token=…, adding an id parameter only for tvr/ap-live.
     * Any exception in this block, including a null topMenuApi or a null device id on that path,
     * closes the dialog and shows the generic login error alert instead.
     */
    @Override
    public void onError(String token) {
        Log2.trace(LOG_TAG, "onGetMhcTokenCompleted " + portalBaseUrl + "/" + topMenuApi);
        try {
            Intent toMhccBrowser = new Intent(MhccLoginActivity.this, MhccBrowserActivity.class);
            if (topMenuApi.equals("tvr/ap-live")) {
                // The id parameter carries the SHA-1 hex digest of the device id
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                // getBytes uses the platform default charset.
                byte[] shaHash = md.digest(mhcDevId.getBytes());
                StringBuilder sb = new StringBuilder();
                for (byte b : shaHash) {
                    // Each byte becomes two lowercase hex digits, and negative bytes print as
                    // their unsigned value, so -1 gives "ff" and 10 gives "0a"; the 20-byte digest
                    // yields a 40-character id.
                    sb.append(String.format("%02x", b));
                }
                String hashedId = sb.toString();
                toMhccBrowser.putExtra("portal url", portalBaseUrl + "/" +
                        topMenuApi + "?token=" + token + "&id=" + hashedId);
            } else {
                toMhccBrowser.putExtra("portal url", portalBaseUrl + "/" +
                        topMenuApi + "?token=" + token);
            }
            startActivity(toMhccBrowser);
            dismissLoginDialog();
            // Finishing after starting the browser leaves this login screen off the back stack.
            finish();
        } catch (Exception e) {
            dismissLoginDialog();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getResources().getString(R.string.mhcc_login_error));
            dialog.setPositiveButton(getResources().getString(R.string.close_text),
                    new LoginPositiveClickListener(this));
            dialog.show();
        }
    }

    /**
     * Builds and shows the dialog only while dialogFragment is null, and attaches dismiss and
     * cancel listeners built on this activity.
     */
    public void showLoginDialog() {
        if (dialogFragment == null) {
            dialogFragment = InformationDialogFragment
                    .newInstance(ConnectionState.PROCESS_OF_LOGIN);
            dialogFragment.setDismissListener(new LoginDialogDismissListener(this));
            dialogFragment.setCancelListener(new LoginDialogCancelListener(this));
            dialogFragment.show(getFragmentManager(), null);
        }
    }

    /**
     * A null or empty message falls back to the generic login error string; the dialog is closed
     * before the alert is shown.
     */
    @Override
    public void onWarning(String errorMessage) {

        Log2.trace(LOG_TAG, "onGetMhcTokenError " + errorMessage);
        String message;
        if ((errorMessage == null) || (errorMessage != null && errorMessage.isEmpty())) {
            message = getResources().getString(R.string.mhcc_login_error);
        } else {
            message = errorMessage;
        }
        dismissLoginDialog();
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(message);
        dialog.setPositiveButton(getResources().getString(R.string.close_text),
                new LoginNegativeClickListener(this));
        dialog.show();
    }

    /**
     * The getDialog check skips fragments whose dialog does not exist.
     */
    public void dismissLoginDialog() {
        if (dialogFragment != null && dialogFragment.getDialog() != null) {
            dialogFragment.dismiss();
        }
    }

    /**
     * Aborts any running request before leaving, so the task's later onPostExecute sees cancelled
     * and calls onDone.
     */
    @Override
    public void onBackPressed() {
        cancelTokenTask();
        returnToSplash();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mhcc_main:
                // The running request is aborted before an external web page is opened, but this
                // screen stays open.
                cancelTokenTask();
                Uri uri = Uri.parse("http://support.example/tv/mhc/02.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.button_cancel:
                cancelTokenTask();
                returnToSplash();
                break;
            case R.id.button_login:
                // In custom-server mode 3 no token is requested; the typed URL is saved in the
                // application and opened as the portal URL.
                if (ServerConfig.isCustomServerEnabled()
                                && (ServerConfig.getServerMode() == 3)) {
                    VieraRemoteApplication vrdApp = (VieraRemoteApplication) getApplication();
                    vrdApp.setDebugUserUrl(requestUrlEdit.getEditableText().toString());
                    Intent toMhccBrowser = new Intent(MhccLoginActivity.this,
                            MhccBrowserActivity.class);
                    toMhccBrowser.putExtra("portal url", requestUrlEdit.getEditableText()
                            .toString());
                    startActivity(toMhccBrowser);
                    dismissLoginDialog();
                    finish();
                } else {
                    doLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rereads the layout weights from string resources, which can differ per configuration, and
     * applies them to the views already inflated; each string must parse as an integer, or
     * Integer.valueOf throws.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Resources r = getResources();
        int loginButtonWeight = Integer.valueOf(r
                .getString(R.string.mhc_login_button_weight));
        int loginButtonSpaceWeight = Integer.valueOf(r
                .getString(R.string.mhc_login_button_space_weight));
        int loginButtonCenterSpaceWeight = Integer.valueOf(r
                .getString(R.string.mhc_login_button_center_space_weight));

        Button loginButton = (Button)findViewById(R.id.button_login);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)loginButton.getLayoutParams();
        // Login and cancel share one weight, and the left and right spaces share another, so the
        // button row stays symmetric.
        lp.weight = loginButtonWeight;
        loginButton.setLayoutParams(lp);

        Button cancelButton = (Button)findViewById(R.id.button_cancel);
        lp = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();
        lp.weight = loginButtonWeight;
        cancelButton.setLayoutParams(lp);

        Space leftSpace = (Space)findViewById(R.id.button_left_space);
        lp = (LinearLayout.LayoutParams)leftSpace.getLayoutParams();
        lp.weight = loginButtonSpaceWeight;
        leftSpace.setLayoutParams(lp);

        Space centerSpace = (Space)findViewById(R.id.button_center_space);
        lp = (LinearLayout.LayoutParams)centerSpace.getLayoutParams();
        lp.weight = loginButtonCenterSpaceWeight;
        centerSpace.setLayoutParams(lp);

       Space rightSpace = (Space)findViewById(R.id.button_right_space);
       lp = (LinearLayout.LayoutParams)rightSpace.getLayoutParams();
       lp.weight = loginButtonSpaceWeight;
       rightSpace.setLayoutParams(lp);

       // The edit area gets its own weight, and the spaces on its two sides share another.
       int editAreaSpaceWeight = Integer.valueOf(r
               .getString(R.string.mhc_login_edit_area_space_weight));
       int editAreaWeight = Integer.valueOf(r
               .getString(R.string.mhc_login_edit_area_weight));
       Space editAreaLeftSpace = (Space)findViewById(R.id.edit_area_left_space);
       lp = (LinearLayout.LayoutParams)editAreaLeftSpace.getLayoutParams();
       lp.weight = editAreaSpaceWeight;
       editAreaLeftSpace.setLayoutParams(lp);

       Space editAreaRightSpace = (Space)findViewById(R.id.edit_area_right_space);
       lp = (LinearLayout.LayoutParams)editAreaRightSpace.getLayoutParams();
       lp.weight = editAreaSpaceWeight;
       editAreaRightSpace.setLayoutParams(lp);

       LinearLayout editArea = (LinearLayout)findViewById(R.id.edit_area);
       lp = (LinearLayout.LayoutParams)editArea.getLayoutParams();
       lp.weight = editAreaWeight;
       editArea.setLayoutParams(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView; both window calls here also
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        VieraRemoteApplication app = (VieraRemoteApplication)getApplication();
        // Tablets follow the user's rotation, while phones stay fixed in portrait.
        if (app.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.mhcc_login_layout);

        TextView eMailTextView = (TextView) findViewById(R.id.text_email_address);
        // Locale.JAPAN matches only ja_JP; for any other default locale, such as en_US, the label
        // gets the ID name plus a mail-address hint on a second line.
        if (!Locale.JAPAN.equals(Locale.getDefault())) {
            eMailTextView.setText(getString(R.string.mhcc_panasonicid) + "\n("
                    + getString(R.string.mhcc_mailaddress) + ")");
        }
        Button loginButton = (Button) findViewById(R.id.button_login);
        loginButton.setOnClickListener(this);

        Button cancellButton = (Button) findViewById(R.id.button_cancel);
        cancellButton.setOnClickListener(this);

        ImageView mhccMainView = (ImageView) findViewById(R.id.mhcc_main);
        mhccMainView.setClickable(true);
        mhccMainView.setOnClickListener(this);

        // In debug mode, mock mode forces server mode 2 and port 443 on the base URL; otherwise
        // the server-selection panel is shown.
        if (ServerConfig.isDebugEnabled()) {
            if (ServerConfig.isMockEnabled()) {
                ServerConfig.setCustomServerEnabled(true);
                ServerConfig.setServerMode(2);
                // The base becomes B:443, so the login request goes to B:443/tvrapi/login.
                portalBaseUrl = MhccUtils.getBaseUrl() + ":443";
            } else {
                initServerSelection();
            }
        }

        // The device id and top-menu API come only from the launching intent, so onError depends
        // on these extras.
        Intent intent = getIntent();
        mhcDevId = intent.getStringExtra("EXTRA_MHC_DEV_ID");
        topMenuApi = intent.getStringExtra("EXTRA_MHC_TOPMENU_API");
        // Prefills the form with the credentials doLogin saved on an earlier attempt.
        VieraRemoteApplication ma = (VieraRemoteApplication) getApplication();
        String user = ma.getMhccUsername();
        String password = ma.getMhccPassword();
        EditText userEdit = (EditText) findViewById(R.id.edittext_email_address);
        userEdit.setText(user);
        EditText passwordEdit = (EditText) findViewById(R.id.edittext_password);
        passwordEdit.setText(password);

        VieraRemoteApplication application = VieraRemoteApplication.getInstance();
        application.notifyMhccLoginShown();
    }

    /**
     * Aborts a still-running request; the task's onPostExecute then reports onDone.
     */
    @Override
    public void onDestroy() {
        if (tokenTask != null) {
            tokenTask.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Sets an analytics user label each time the screen resumes.
        super.onResume();
        VieraRemoteApplication application = VieraRemoteApplication.getInstance();
        application.updateAnalyticsUser("TV Anywhere");
    }

}
