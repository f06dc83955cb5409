package com.zennolor.pavc.viera.vieraremote2.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

/**
 * Controller for the pin pairing with a TV. PIN Code authentication is needed for remote
 * control access. The user is presented a PIN code on their TV which they then have to input into the Remote
 * app. The credentials returned by the TV are then saved for the device.
 *
 */
public class PinPairingController {

    Activity activity;

    // holds the response/callback from authentication
    Handler handler = new PairingHandler(this, Looper.getMainLooper());

    // "challengeKey" associated with pin code
    String challengeKey;

    // UUID of the device
    String deviceUuid;

    // input view for pin code
    EditText pinInput;

    // number of digits in the pin code
    int pinCodeLength = 0;

    // "authenticate" button on pin code input dialogs
    Button authenticateButton;

    // "cancel" button
    private Button cancelButton;

    // dialog for Input PIN Code
    private Dialog pinDialog;

    // dialog for Pin Success
    private Dialog pinSuccessDialog;

    // dialog for  Pin Error
    private Dialog pinErrorDialog;

    // dialog for Power on TV
    private Dialog powerOnTvDialog;

    // simple error dialog
    private ErrorDialog errorDialog;

    // full screen progress indicator for pairing
    private View progressView;

    // progress indicator layout parameters
    private WindowManager.LayoutParams progressLayoutParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);

    // WindowManager used to present the progress view
    private WindowManager windowManager;

    // for digit count on pin code input
    private TextWatcher pinTextWatcher = new PinTextWatcher(this);

    // Click listener for input pin code dialog
    private View.OnClickListener buttonClickListener = new PinDialogClickListener(this);

    // and for other dialogs...
    private DialogInterface.OnClickListener successClickListener = new PinSuccessClickListener(this);
    private DialogInterface.OnClickListener errorClickListener = new PinErrorClickListener(this);
    private ActionCallback errorDialogListener = new PairingRetryListener(this);

    VieraRemoteApplication application;

    // information associated with the TV, includes UUID
    VieraInformationData informationData;

    // controls communication for us
    private ServiceController service = ServiceController.getInstance();

    // callback from service
    private ServiceListener serviceCallback = new PairingServiceCallback(this);

    public PinPairingController(Activity activity, VieraInformationData information){
        this.activity = activity;
        this.application = (VieraRemoteApplication) this.activity.getApplication();
        this.windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        this.informationData = information;
    }

    /**
     * Dispatch an action to our parent activity for further handling. Sends it as a result, then
     * resets the pairing controller to a clean state. Ok to use in different configurations of the
     * pairing process.
     *
     * @param response the callback response code
     * @param result the "result data"
     */
    void dispatchResult(int response, Object result){

        // clean up any UI things (hide dialogs, etc)
        stopAndReset();

        // The cast is unchecked: the activity given to the constructor must implement
        // PairingResultListener, or the first result throws ClassCastException.
        PairingResultListener listener = (PairingResultListener) activity;

        // This runs after stopAndReset, so the listener is already removed and every dialog is
        // gone when the activity sees the result. The activity can start a new pairing from this
        // callback.
        listener.onPinResult(response, result);
    }

    /**
     * Ask the TV for a pin code, registering under the given device name
     *
     * @param deviceName String with device name
     * @return true if sent correctly, false otherwise
     */
    final boolean requestPinCode(String deviceName){

        // no network or service not ready, leave
        if(isNetworkConnected() == false || isServiceReady() == false
           || service.getState() != ServiceState.RUNNING || deviceName == null || deviceName.isEmpty()){
            // False means nothing was sent and no service event will follow. The caller shows the
            // generic error dialog instead of progress.
            return false;
        }

        NrcCommand command = new NrcCommand();

        // request pin code command type
        command.setCommandType(17);
        // Command type 17 must match the 17 checked in PairingServiceCallback and in
        // PairingHandler; change them together.
        command.setDeviceName(deviceName);

        // True only means the service accepted the command. The outcome arrives later through
        // PairingServiceCallback.
        return (service.sendCommand(command));
    }

    /**
     * Authenticate the pin code on the TV.
     *
     * @param pin pin code entered by the user
     * @param challengeKey String received with the pin code request
     * @return true if sent correctly, false otherwise
     */
    final boolean authenticatePin(String pin, String challengeKey){

        // no network or service not ready, return false
        if(this.isNetworkConnected() == false || isServiceReady() == false
           || service.getState() != ServiceState.RUNNING || pin == null || pin.isEmpty()
           || challengeKey == null || challengeKey.isEmpty()){
            // challengeKey stays null until PairingHandler has handled a type 17 success, so
            // authenticating before a pin request is rejected here.
            return false;
        }

        NrcCommand command = new NrcCommand();

        // now add pin code sending command type
        command.setCommandType(18);
        // Type 18 pairs with the 18 checks in PairingServiceCallback and PairingHandler.
        command.setPinCode(pin);
        command.setChallengeKey(challengeKey);

        // fire it off and leave us
        return (service.sendCommand(command));
    }

    /**
     * Save the credentials for this device, associated with the UUID.
     *
     * @param appId application id returned by the TV
     * @param keyWord key word returned by the TV
     */
    void saveCredentials(String appId, String keyWord){

        // Keyed by deviceUuid, which PairingStarter sets before the pin request is sent.
        application.savePinAppId(deviceUuid, appId);
        application.savePinKeyWord(deviceUuid, keyWord);
    }

    /**
     * Display the pin code dialog to the user.
     */
    final void showPinDialog(){

        // The dialog and its views are built once and reused. pinInput and authenticateButton are
        // only assigned here, and dismissPinDialog and PinDialogClickListener read them.
        if(pinDialog == null){

            // get count of digits in the pin code
            pinCodeLength = activity.getResources().getInteger(R.integer.pin_code_length);

            View pinLayout = LayoutInflater.from(activity).inflate(R.layout.input_device_pin_code, null);

            pinInput = (EditText) pinLayout.findViewById(R.id.input_pin_code);
            pinInput.addTextChangedListener(pinTextWatcher);

            // verify code by pressing "authenticate" button
            authenticateButton = (Button) pinLayout.findViewById(R.id.pin_authenticate_button);
            authenticateButton.setOnClickListener(buttonClickListener);

            // cancel button
            cancelButton = (Button) pinLayout.findViewById(R.id.pin_authenticate_cancel_button);
            cancelButton.setOnClickListener(buttonClickListener);

            // use alert builder for the pin code dialog
            AlertDialog.Builder pinBuilder = new AlertDialog.Builder(activity);
            pinBuilder.setTitle(R.string.input_device_pin_code_dialog_message);
            pinBuilder.setView(pinLayout);

            pinDialog = pinBuilder.create();
            // The dialog is not cancelable, so the only ways out are its two buttons.
            pinDialog.setCancelable(false);
        }

        // disable authenticate button until pin is valid
        authenticateButton.setEnabled(false);
        pinDialog.show();
    }

    /**
     * Dismiss the pin code dialog.
     */
    final void dismissPinDialog(){

        if(pinDialog != null){
            // clear any text from the input
            pinInput.getText().clear();
            pinDialog.dismiss();
        }
    }

    /**
     * Show dialog that shows the user their pin authentication was successful
     */
    final void showPinSuccessDialog(){

        if(pinSuccessDialog == null){

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setMessage(R.string.pin_authentication_success);
            builder.setPositiveButton(R.string.text_ok, successClickListener);
            pinSuccessDialog = builder.create();
            pinSuccessDialog.setCancelable(false);
        }

        pinSuccessDialog.show();
    }

    /**
     * Hide dialog that backs {@link #showPinSuccessDialog()}
     */
    private void dismissPinSuccessDialog(){

        if(pinSuccessDialog != null){
            pinSuccessDialog.dismiss();
        }
    }

    /**
     * Display the "error" dialog
     */
    final void showPinErrorDialog(){

        if(pinErrorDialog == null){

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setMessage(R.string.input_pin_code_error_message);
            builder.setPositiveButton(R.string.text_ok, errorClickListener);
            pinErrorDialog = builder.create();
            pinErrorDialog.setCancelable(false);
        }

        pinErrorDialog.show();
    }

    /**
     * Hide the "error" dialog backed by {@link #showPinErrorDialog()}
     */
    private void dismissPinErrorDialog(){

        if(pinErrorDialog != null){
            pinErrorDialog.dismiss();
        }
    }

    /**
     * Display the "power on TV" dialog to the user.
     */
    final void showPowerOnTvDialog(){

        if(powerOnTvDialog == null){

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setMessage(R.string.power_on_tv_for_pairing_message);
            // This dialog shares errorClickListener with the pin error dialog, so OK here also
            // ends pairing with result 1.
            builder.setPositiveButton(R.string.text_ok, errorClickListener);
            powerOnTvDialog = builder.create();
            powerOnTvDialog.setCancelable(false);
        }

        powerOnTvDialog.show();
    }

    /**
     * Dismiss the "power on tv" dialog backed by {@link #showPowerOnTvDialog()}
     */
    private void dismissPowerOnTvDialog(){

        if(powerOnTvDialog != null){
            powerOnTvDialog.dismiss();
        }
    }

    /**
     * Show a generic error dialog.
     */
    final void showErrorDialog(){

        if(errorDialog == null){
            // Built once; later calls only reset its buttons.
            errorDialog = new ErrorDialog(activity);
            errorDialog.setMessage(activity.getResources().getString(R.string.error_phrase));
            errorDialog.setListener(errorDialogListener);
        }

        errorDialog.setButtons(ErrorDialog.BUTTON_POSITIVE, ErrorDialog.BUTTON_NEGATIVE);
    }

    /**
     * Dismiss the error dialog, backed by {@link #showErrorDialog()}
     */
    private void dismissErrorDialog(){

        if(errorDialog != null){
            errorDialog.dismiss();
        }
    }

    /**
     * Show the "working" progress indicator to the user.
     */
    final void showProgress(){

        if(progressView == null){
            progressView = LayoutInflater.from(activity).inflate(R.layout.pin_authenticate_progress, null);
        }

        // A view is added on each call. hideProgress drops the reference, so the next call
        // inflates a fresh view.
        windowManager.addView(progressView, progressLayoutParams);
    }

    /**
     * Hide the progress indicator backed by {@link #showProgress()}
     */
    final void hideProgress(){
        // The null check lets PairingHandler call this on every message, even when no progress is
        // showing.
        if(progressView != null){
            windowManager.removeView(progressView);
            progressView = null;
        }
    }

    /**
     * Utility method that determines whether or not a valid network connection is available.
     *
     * @return true if there is a valid connection available, false otherwise
     */
    private boolean isNetworkConnected(){

        // get the Connectivity service to check if any networks are actively "up"
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active.
        NetworkInfo info = manager.getActiveNetworkInfo();

        if(info != null && info.isConnected()){
            return true;
        }

        return false;
    }

    /**
     * Simple helper that makes sure the service isn't null and is actually connected.
     *
     * @return true if the service was not null and was connected, false otherwise
     */
    private boolean isServiceReady(){
        return (service == null) ? false : (service.isConnected());
    }

    /**
     * Tell the controller to begin hooking up callbacks and preparing for the
     * pin pairing flow to begin.
     */
    public void startListening(){
        // PairingStarter calls this before sending the pin request, so the reply has a listener to
        // reach.
        service.addListener(serviceCallback);
    }

    /**
     * Stop the session, hide any views, resent state to something the activity can
     * start again immediately.
     */
    public void stopAndReset(){

        // The listener is removed before the dialogs are dismissed, so a late reply cannot reopen
        // dialogs after the reset.
        service.removeListener(serviceCallback);

        // hide any of the views
        hideProgress();
        dismissPinDialog();
        dismissPinErrorDialog();
        dismissPinSuccessDialog();
        dismissPowerOnTvDialog();
        dismissErrorDialog();
    }

    /**
     * Start pairing
     */
    public void startPairing(){
        // Posted to the main looper, so the starter runs on the UI thread after the current call
        // returns, even when called from the UI thread.
        new Handler(Looper.getMainLooper()).post(new PairingStarter(this));
    }

}
