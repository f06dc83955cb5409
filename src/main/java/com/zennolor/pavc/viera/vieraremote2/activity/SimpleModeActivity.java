package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.controller.CommandDispatcher;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcRemoconCommandDef;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.AdIdReporter;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.common.RegisterDeviceTask;
import com.zennolor.pavc.viera.vieraremote2.common.ReportCallback;
import com.zennolor.pavc.viera.vieraremote2.common.StringResultCallback;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A simple remote controller activity.
 *
 */
public class SimpleModeActivity extends Activity implements NrcRemoconCommandDef, DialogCallback {

    // *****************************************************************************************************************
    // Class Fields
    // *****************************************************************************************************************
    private static final String TAG = SimpleModeActivity.class.getSimpleName();

    private View controllerBoardView = null;

    private SimpleModeControllerBoardFragment controllerBoardFragment = null;

    private SimpleModeListFragment listFragment;

    private SimpleModeDetailFragment detailFragment;

    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    ServiceController remoteService = ServiceController.getInstance();

    /**
     * The information of the connected device.
     */
    VieraInformationData deviceInfo = null;

    /**
     * The View that is a detailed screen and a component of this Activity.
     */
    private View detailScreenView = null;

    /**
     * Internal flag: when true, the DLNA service is stopped when this Activity finishes.
     */
    private boolean closeOnPause = true;

    // *****************************************************************************************************************
    // Class Methods
    // *****************************************************************************************************************

    /**
     * Runs a code on UI thread.
     */
    final void runOnMainThread() {

        // Posting to the main looper lets this be called from any thread. The dialog task always
        // runs on the UI thread, after the current message.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(new ShowErrorDialogTask(this));
    }

    /**
     * Opens the full mode remote controller.
     */
    private void openRemoteActivity() {
        Intent i = new Intent(this, VieraRemoteActivity.class);

        i.putExtra("EXTRA_FUNCTION_CURSOR",
                ((VieraRemoteApplication) getApplication()).getRemoteLayout(deviceInfo).ordinal());
        i.putExtra("EXTRA_IS_SHOW_MIC_BUTTON",
                ((VieraRemoteApplication) getApplication()).hasVoiceInput(deviceInfo));

        // Set the Flag to open side menu when launch VieraRemoteActivity.
        i.putExtra("EXTRA_OPEN_SIDE_MENU", true);

        startActivity(i);

        // Must be set before the pending onPause runs. Otherwise isFinishing() with closeOnPause
        // true would stop the DLNA service that the next Activity still uses.
        closeOnPause = false; // Do not stop DLNA Service.

        overridePendingTransition(R.anim.simple_mode_in_alpha, R.anim.simple_mode_out_left);
        finish();
    }

    /**
     * Initialize the fragments of this Activity.
     */
    private void setupFragments() {
        controllerBoardFragment = new SimpleModeControllerBoardFragment();
        detailFragment = new SimpleModeDetailFragment();
        listFragment = new SimpleModeListFragment();

        final FragmentManager manager = getFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.contents_list_container, listFragment);
        transaction.replace(R.id.controller_board_container, controllerBoardFragment);
        transaction.replace(R.id.detail_screen_container, detailFragment);
        // Allows the commit even after the instance state was saved, without throwing. Such a
        // commit can be lost if the Activity is restored. All three containers are replaced in one
        // transaction.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Disconnects from the device.
     *
     * @return always true
     */
    private boolean disconnect() {
        ConnectionManager.getInstance().disconnect();
        return true;
    }

    /**
     * Sets all data as to factory settings.
     */
    final void resetDevice() {
        if (deviceInfo != null) {
            // Deleted all saved PIN codes (application ID and key word).
            if (isNrcVersionAtLeast4()) {
                String uuid = deviceInfo.getUuid();
                ((VieraRemoteApplication) getApplication()).removePinData(uuid);
                disconnect();
            }
            // Reset the application.
            returnToDeviceList();
        }
    }

    /**
     * Check if we have to do additional setup for VieraRemote application. For example send advertising identify to TV
     * in Japan.
     */
    private void checkAdditionalSetup() {

        VieraRemoteApplication vra = (VieraRemoteApplication) getApplication();
        // deviceInfo must be non-null here. Both callers run after onCreate has assigned and
        // loaded it.
        if (vra.containsSentAdId(deviceInfo.getUuid())) {
            // do nothing if ad id was send or not allowed to send.
        } else if (vra.isNonEmpty(deviceInfo.getMhcDevId())
                && vra.isJapanDestination(deviceInfo.getDestination())) {
            // we have to send ad id to the device and the operation have to be
            // run in background thread.
            new RegisterDeviceTask(this, dataListener).execute();
        } else {
            // do nothing if device not support japan advertising and ad tracking.
        }
    }

    // *****************************************************************************************************************
    // Default Functions
    // *****************************************************************************************************************

    /**
     * Clears the pending commands of the command dispatcher.
     *
     * @return the result of the dispatcher
     */
    public boolean isMonitoringEnabled() {

        // Clears the command dispatcher's pending queue; the method has no other effect. onPause
        // calls it so queued commands are dropped, and it ignores the result.
        return CommandDispatcher.getInstance().clearQueue();
    }

    /**
     * Retrieves {@code true} if the DLNA instance is present and the instance is valid.
     *
     * @return {@code true} if the DLNA instance is present and the instance is valid
     */
    public boolean isConnected() {

        // remoteService is null after the Activity finishes, which reports as not connected.
        if (getRemoteService() == null) {
            return false;
        }
        return getRemoteService().isConnected();
    }

    /**
     * Checks whether the network is connected. If not, the timeout handler is notified.
     *
     * @return {@code true} if the network is connected
     */
    public boolean isNetworkConnected() {

        // Besides answering, this posts message 0 to timeoutHandler when offline. Any queued
        // message 0 is removed first, so only one is pending at a time. Every send method that
        // calls this therefore also triggers the handler.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            timeoutHandler.removeMessages(0);
            timeoutHandler.sendEmptyMessage(0);
            return false;
        }
        return true;
    }

    /** Lists up last-time when a key-event occurred. */
    private long lastKeyTime = System.currentTimeMillis();

    /**
     * Checks whether elapsed-time since when a key-event occurred last-time is over 500ms or not. This protects a
     * command-transmission from a high repeat-rate.
     *
     * @return true: OK.
     */
    public boolean isKeyRepeatAllowed() {

        // Locks on the controller board container view, which onCreate assigns, so this must not
        // be called before onCreate. A negative elapsed time (clock moved backwards) counts as
        // allowed and resets the mark. For example, with the last key at 1000 ms, a press at 1400
        // ms is refused (400 < 500), while one at 1600 ms is allowed and becomes the new mark.
        synchronized (controllerBoardView) {
            long nowTime = System.currentTimeMillis();
            long time = nowTime - lastKeyTime;
            if (0 <= time && time < 500) {
                return false;
            }

            // Updates time of last key-press.
            lastKeyTime = nowTime;
            return true;
        }
    }

    /**
     * Function to set the time of last key-event. This method should be called only after the key-event actually
     * occurred.
     */
    public void markKeyTime() {

        synchronized (controllerBoardView) {
            // Updates time of last key-press.
            lastKeyTime = System.currentTimeMillis();
        }
    }

    // *****************************************************************************************************************
    // Other functions
    // *****************************************************************************************************************

    /**
     * Lists up last-time when a refresh occurred.
     */
    private long lastRefreshTime = System.currentTimeMillis();

    /**
     * Checks whether elapsed-time since when a refresh occurred last-time is over 500ms or not. This protects a
     * triggered-refresh from a high repeat-rate.
     *
     * @return true: OK.
     */
    public boolean isRefreshAllowed() {

        // Unlike isKeyRepeatAllowed, this never updates the mark, so the caller must call
        // markRefreshTime after refreshing. Otherwise every check keeps measuring from the same
        // old time.
        synchronized (controllerBoardView) {
            long nowTime = System.currentTimeMillis();
            long laptime = nowTime - lastRefreshTime;
            if (0 <= laptime && laptime < 500) {
                return false;
            }
            return true;
        }
    }

    /**
     * Function to set the time of last refresh. This method should be called only after the refresh actually occurred.
     */
    public void markRefreshTime() {
        synchronized (controllerBoardView) {
            // Updates time of last refresh
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    // launch application by name and key word command
    public boolean launchApplication() {

        if (deviceInfo == null) {
            return false;
        }
        VieraRemoteApplication vra = (VieraRemoteApplication) getApplication();
        // Devices older than NRC 4.0 get no launch command, and this counts as success (true).
        // Newer devices need a connection and stored PIN data.
        if (!isNrcVersionAtLeast4()) {
            // Do nothing on old device.
            return true;
        } else if (!isNetworkConnected() || !isConnected()
                || getRemoteService().getState() != ServiceState.RUNNING) {
            return false;
        }

        String uuid = deviceInfo.getUuid();
        String applicationID = vra.getPinAppId(uuid);
        String keyWord = vra.getPinKeyWord(uuid);

        // Without both a stored application ID and keyword for this UUID, nothing is sent and
        // false is returned.
        if (!vra.areBothNonEmpty(applicationID, keyWord)) {
            return false;
        }

        NrcCommand cmd = new NrcCommand();
        cmd.setCommandType(20);
        cmd.setApplicationId(applicationID);
        cmd.setKeyWord(keyWord);

        return getRemoteService().sendCommand(cmd);
    }

    /**
     * Check whether the NRC version of device is at least 4.0 or not. If so, return {@code true}.
     *
     * @return {@code true} if the NRC version is at least 4.0
     */
    public boolean isNrcVersionAtLeast4() {
        // Unknown device info is treated as an old device.
        if (deviceInfo == null) {
            return false;
        }
        return deviceInfo.getNrcVersion() >= 4.0F;
    }

    // Message Handler
    // *************************************************************************

    /**
     * Listener for the service events.
     */
    private ServiceListener serviceCallback = new DlnaEventListener(this);

    /**
     * Listener for the remote device events.
     */
    ActionCallback remoteListener = new SimpleModeNotifier(this);

    /**
     * Flag to be set to {@code true} until the user finishes AdlaAgreementActivity.
     */
    private boolean awaitingActivityResult = false;

    /**
     * Manages the advertising ID report.
     */
    AdIdReporter deviceSession = null;

    /**
     * Listener wrapper for AdIdReporter class.
     */
    ReportCallback serviceListener = new DeviceNameSaver(this);

    /**
     * Callback for RegisterDeviceTask.
     */
    private StringResultCallback dataListener = new MhcCredentialHandler(this);

    /**
     * Progress dialog.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Handler.
     */
    private Handler handler = null;

    /**
     * Toast on application bottom.
     */
    private Toast toast = null;

    /**
     * Handler notified when the connection to the device is not available.
     */
    final Handler timeoutHandler = new StatusPollHandler(this);

    // *****************************************************************************************************************
    // Class Implementation
    // *****************************************************************************************************************

    @Override
    public void onBackPressed() {
        // Does not call super. closeOnPause stays true, so the DLNA service is stopped in onPause.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // orientation starts as ORIENTATION_UNDEFINED, so the first real orientation always
        // reapplies the board's open state. Repeated changes to the same orientation do nothing.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            setControllerBoardVisible(isControllerBoardShown());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_mode);
        if (((VieraRemoteApplication) getApplication()).isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            // Do not allow the orientation changing on the Phone.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // save the mode for restoring later
        ((VieraRemoteApplication) getApplication()).saveLastMode("LAST_MODE_SIMPLE");

        controllerBoardView = findViewById(R.id.controller_board_container);
        detailScreenView = findViewById(R.id.detail_screen_container);

        setupFragments();

        // Must be created and loaded before the Japan check below, which reaches
        // checkAdditionalSetup and dereferences deviceInfo.
        deviceInfo = new VieraInformationData();
        VieraRemoteApplication vra = (VieraRemoteApplication) getApplication();
        VieraRemoteApplication.loadInformation(deviceInfo);

        Locale locale = Locale.getDefault();

        Locale japan = Locale.JAPAN;

        // Send the advertising ID to the device if the locale matches Japan.
        if (japan.toString().equals(locale.toString())) {

            VieraRemoteApplication mApplication = (VieraRemoteApplication) getApplication();
            if (mApplication.needsAdlaAgreement()) {
                Intent agreeIntent = new Intent(this, AdlaAgreementActivity.class);
                // Request code 0 is the one onActivityResult handles. Any other code would be
                // ignored there.
                startActivityForResult(agreeIntent, 0);
                // Set until the agreement Activity returns.
                awaitingActivityResult = true;
            } else if (mApplication.isAdvertisingAllowed()) {
                checkAdditionalSetup();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // stop to poll the device state compulsory.
        timeoutHandler.removeMessages(0);

        // disconnect the remote service.
        disconnect();

        // disconnect the Dlna service.
        remoteService.unbindDlnaService(true);

        // stop the monitoring.
        isMonitoringEnabled();

        // remove the Listener
        remoteService.removeListener(serviceCallback);

        if (isFinishing()) {
            // closeOnPause is false only when this Activity hands over to another screen.
            // Back-press and other finishes leave it true, so the service is stopped.
            if (closeOnPause) {
                remoteService.stopDlnaService();
            }
            // After this, getRemoteService() returns null and isConnected() returns false. The
            // send methods check isConnected() before calling getState(), so short-circuiting
            // keeps them from dereferencing null.
            remoteService = null;
            ThumbnailManager.getInstance(this).release();
        }

        // deviceSession may never have been assigned, so it is stopped only when present.
        if (deviceSession != null) {
            deviceSession.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Do not connect while the agreement Activity is still in progress.
        if (!awaitingActivityResult) {

            // set Listener to listen to the service events
            remoteService.addListener(serviceCallback);
            remoteService.setApplicationContext(getApplicationContext());

            // reconnect the Dlna service.
            remoteService.bindDlnaService(this);

            // launch AV contents application if already connected.
            if (!isNetworkConnected() || !isConnected()
                    || remoteService.getState() != ServiceState.RUNNING) {
                // if device is not already connected, show error dialog
                timeoutHandler.removeMessages(0);
                timeoutHandler.sendEmptyMessage(0);
            } else {
                // Send VieraConnect
                launchApplication();
            }
        }

        // Do not stop Dlna service until Activity transition complete.
        closeOnPause = true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {

        case 0:

            // Reset the flag.
            awaitingActivityResult = false;

            if (resultCode != Activity.RESULT_OK) {
                // Just do nothing if the term is not agreed.
                break;
            }

            if (((VieraRemoteApplication) getApplication()).isAdvertisingAllowed()) {
                checkAdditionalSetup();
            }

            break;
        }
    }

    /**
     * Returns an instance of DLNA Service.
     *
     * @return an instance of DLNA Service
     */
    public final ServiceController getRemoteService() {
        return remoteService;
    }

    /**
     * Converts DP to PX.
     *
     * @param dp
     *            The value in DP
     *
     * @return The converted value in PX
     */
    public float dpToPx(float dp) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (dp * scale);
    }

    /**
     * Builds suggestion search URI.
     *
     * @param si
     *            the searchable info
     *            get authority from SearchableInfo's SuggestAuthority
     * @return Uri created from search info
     */
    public Uri buildSuggestUri(SearchableInfo si) {
        if (si == null) {
            return null;
        }

        String authority = si.getSuggestAuthority();
        if (authority == null) {
            return null;
        }

        Uri.Builder uriBuilder = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority);
        uriBuilder.appendPath("suggestions");
        return uriBuilder.build();
    }

    /**
     * Displays a dialog asking the user if they want to open Full Mode.
     */
    public void showOpenFullModeDialog() {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder();
        dialogBuilder.setMessage(getString(R.string.dialog_full_mode_open_message));
        dialogBuilder.setPositiveText(getString(R.string.dialog_ok_button_title));
        dialogBuilder.setNegativeText(getString(R.string.dialog_cancel_button_title));
        DialogFragment dialog = dialogBuilder.build();
        dialog.show(getFragmentManager(), "OPEN_FULL_MODE");
    }

    // *****************************************************************************************************************
    // Detail screen methods
    // *****************************************************************************************************************

    /**
     * @see android.view.View#setVisibility(int)
     */
    public void setDetailScreenVisibility(int visibility) {
        if (detailScreenView != null) {
            detailScreenView.setVisibility(visibility);
        }
    }

    // Dialog callback for CustomDialogBuilder.
    @Override
    public void onButtonClick(Fragment fragment, DialogInterface dialog, int which, String tag) {
        boolean isPositive = false;

        if (DialogInterface.BUTTON_POSITIVE == which) {
            isPositive = true;
        } else {
            isPositive = false;
        }

        // tag must not be null. Only a positive click on the full mode dialog acts; everything
        // else is ignored.
        if (tag.equals("OPEN_FULL_MODE")) {
            if (isPositive) {
                openRemoteActivity();
            }
        }
    }

    @Override
    public void onDialogDismissed(Fragment fragment, DialogInterface dialog, String tag) {
    }

    @Override
    public void onViewClicked(Fragment fragment, View view, String tag) {
    }

    // *****************************************************************************************************************
    // SimpleModeActivity methods
    // *****************************************************************************************************************

    /**
     * Opens the Controller Board.
     *
     * @param open When {@code true}, this opens the Controller Board. Otherwise, it minimizes it.
     */
    public void setControllerBoardVisible(boolean open) {
        // controllerBoardFragment is assigned in setupFragments, so this must run after onCreate.
        controllerBoardFragment.applyOpenState(open);
    }

    /**
     * Sends a command to request a content list.
     *
     * @param requestId
     *            the request ID
     * @param kindId
     *            the kind ID
     * @param keyWord
     *            the keyword
     * @param requestNum
     *            the request number
     */
    public boolean sendContentListRequest(int requestId, String kindId, String keyWord, int requestNum) {

        // The order matters: isConnected() is false once remoteService is null, so getState() is
        // reached only with a live service.
        if (!isNetworkConnected() || !isConnected()
                || getRemoteService().getState() != ServiceState.RUNNING) {
            return false;
        }

        // A null or empty kind ID is rejected; the other arguments are passed unchecked.
        if (kindId == null || kindId.isEmpty()) {
            return false;
        }

        NrcCommand cmd = new NrcCommand();
        cmd.setCommandType(12);
        cmd.setContentListRequestId(requestId);
        cmd.setContentListKindId(kindId);
        cmd.setContentListKeyWord(keyWord);
        cmd.setContentListRequestNum(requestNum);

        return getRemoteService().sendCommand(cmd);
    }

    /**
     * Sends a command to request an application launch.
     *
     * @param launchKeyword
     *            the launch keyword of the application
     */
    public boolean sendLaunchKeyword(String launchKeyword) {

        if (!isNetworkConnected() || !isConnected()
                || getRemoteService().getState() != ServiceState.RUNNING) {
            return false;
        }

        // Only null is rejected; an empty keyword is still sent.
        if (launchKeyword == null) {
            return false;
        }
        Log2.error(TAG, "sendContent: launchKeyword=" + launchKeyword);

        NrcCommand cmd = new NrcCommand();
        cmd.setCommandType(14);
        cmd.setAppType("vc_app");
        cmd.setAppInfo(launchKeyword);

        return getRemoteService().sendCommand(cmd);
    }

    /**
     * Sends a command to request a content description.
     *
     * @param kindId
     *            the kind ID
     * @param keyWord
     *            the keyword
     * @param detailId
     *            the detail ID
     * @param expireTime
     *            the expiration time
     * @return {@code true} if the command was sent successfully
     */
    public boolean sendContentDescription(String kindId, String keyWord, String detailId, String expireTime) {
        if (!isNetworkConnected() || !isConnected()
                || getRemoteService().getState() != ServiceState.RUNNING) {
            return false;
        }

        // No argument is checked here; null values go into the command as given.
        NrcCommand cmd = new NrcCommand();
        cmd.setContentListKindId(kindId);
        cmd.setContentListKeyWord(keyWord);
        cmd.setDescriptionDetailId(detailId);
        cmd.setDescriptionExpireTime(expireTime);
        cmd.setCommandType(16);
        return getRemoteService().sendCommand(cmd);
    }

    public void returnToDeviceList() {
        Intent i = new Intent(this, SearchDeviceListActivity.class);
        startActivity(i);

        // Same rule as in openRemoteActivity: the DLNA service has to stay running for the device
        // list screen.
        closeOnPause = false; // Do not stop DLNA service.

        overridePendingTransition(R.anim.simple_mode_in_alpha, R.anim.simple_mode_out_right);

        finish();
    }

    /**
     * Sends a command for remote control button.
     *
     * @param command
     *            the command
     * @return {@code true} if the command is sent successfully
     */
    public boolean sendRemoteControlButton(String command) {

        boolean res = false;
        // The branch is empty so res stays false when not connected or when command is null.
        if (!isNetworkConnected() || !isConnected()
                || getRemoteService().getState() != ServiceState.RUNNING || command == null) {
        } else {
            Log2.error(TAG, "sendRemoteControlButton: command = " + command);
            NrcCommand cmd = new NrcCommand();

            cmd.setKey(command);
            cmd.setCommandType(0);

            res = getRemoteService().sendCommand(cmd);
        }
        return res;
    }

    /**
     * Opens Simple mode settings menu.
     */
    public void openSettings() {
        Intent i = new Intent(this, SimpleModeSettingsActivity.class);

        // Does not finish this Activity. onPause still disconnects, and onResume reconnects on
        // return.
        startActivity(i);

        overridePendingTransition(R.anim.simple_mode_in_alpha, R.anim.simple_mode_out_right);
    }

    /**
     * Retrieves the Detail Fragment for the Simple mode.
     *
     * @return the Detail Fragment for the Simple mode
     */
    public SimpleModeDetailFragment getDetailFragment() {
        return detailFragment;
    }

    /**
     * Called when a KeyEvent was received. Dispatch incoming key events to the currently active view.
     *
     * @param event
     *            The KeyEvent object that defines the button action.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;

        // MotionEvent action
        int action = event.getAction();

        // Calls the respective method per volume control.
        // Also checks whether the video guide is playing or not. If it is
        // playing, the event goes to the super class.
        if (action == KeyEvent.ACTION_DOWN) {
            // While the guide video is not playing, the hardware volume keys control the TV and
            // not this device. During playback, they fall through to the normal handling.
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!((SimpleModeControllerBoardFragment) controllerBoardFragment).isGuideVideoPlaying()) {
                    ((SimpleModeControllerBoardFragment) controllerBoardFragment)
                            .sendCommandWithPattern("NRC_VOLUP-ONOFF");
                } else {
                    result = super.dispatchKeyEvent(event);
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (!((SimpleModeControllerBoardFragment) controllerBoardFragment).isGuideVideoPlaying()) {
                    ((SimpleModeControllerBoardFragment) controllerBoardFragment)
                            .sendCommandWithPattern("NRC_VOLDOWN-ONOFF");
                } else {
                    result = super.dispatchKeyEvent(event);
                }
                break;

            default:
                result = super.dispatchKeyEvent(event);
                break;
            }
        }
        // Consumes the release of the volume buttons.
        else if (action == KeyEvent.ACTION_UP) {
            // Volume key releases are consumed (result stays true) so the system never acts on the
            // release of a key whose press was sent to the TV.
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                break;

            default:
                result = super.dispatchKeyEvent(event);
                break;
            }
        }
        // When there is the other action type event, just do super class
        // processing.
        else {
            // Other actions, such as ACTION_MULTIPLE, get the default handling.
            result = super.dispatchKeyEvent(event);
        }

        return result;

    }

    public void showList() {
        listFragment.showSearchInput();
    }

    public void showListItems() {
        listFragment.hideSearchInput();
    }

    public void hideListItems() {
        listFragment.showBlur();
    }

    public void refreshList() {
        listFragment.hideBlur();
    }

    public void showDetailScreen() {
        setDetailScreenVisibility(View.VISIBLE);
    }

    public void hideDetailScreen() {
        setDetailScreenVisibility(View.GONE);
    }

    public boolean isListAtTop() {
        return listFragment.isListAtTop();
    }

    public boolean isListScrolling() {
        return listFragment.isSearchEnabledForSelected();
    }

    public boolean isDetailShown() {
        return detailFragment.isShowing;
    }

    public boolean isControllerBoardShown() {
        return controllerBoardFragment.isOpen();
    }

    public void updateControllerBoard() {
        controllerBoardFragment.resetBackButton();
    }

    public void openControllerBoard() {
        controllerBoardFragment.openBoard();
    }

    public void closeControllerBoard() {
        controllerBoardFragment.closeBoard();
    }

    public void showControllerBoard() {
        controllerBoardFragment.getView().setVisibility(View.VISIBLE);
    }

    public void hideControllerBoard() {
        controllerBoardFragment.getView().setVisibility(View.GONE);
    }

    public void enableControllerBoard() {
        controllerBoardFragment.getView().setEnabled(true);
    }

    public void disableControllerBoard() {
        controllerBoardFragment.getView().setEnabled(false);
    }

    /**
     * Opens the main settings screen of the Simple mode.
     */
    public void openSettingMain() {
        ArrayList list = listFragment.getKindCache();

        // deviceInfo must be non-null, as in onCreate's setup.
        SimpleModeSettingMainActivity.start(this, deviceInfo.getUuid(), list);
    }

    public Point getDisplaySize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public float getUsableHeight() {
        Point size = getDisplaySize();
        // getDimension returns pixels. For example, a display height of 1920 px with a 48 px touch
        // area gives 1872 px. A tablet with a 100 px top margin gives 1772 px.
        float height = size.y - getResources().getDimension(R.dimen.open_close_touch_area_height);
        if (((VieraRemoteApplication) getApplication()).isTablet()) {
            height -= getResources().getDimension(R.dimen.controller_board_top_margin);
        }
        return height;
    }

    public boolean sendRecordCommand() {
        // check Connection
        if (!isNetworkConnected() || !isConnected()
                || getRemoteService().getState() != ServiceState.RUNNING) {
            return false;
        }

        // Generate Command
        NrcCommand cmd = new NrcCommand();
        cmd.setCommandType(13);

        return getRemoteService().sendCommand(cmd);
    }
}
