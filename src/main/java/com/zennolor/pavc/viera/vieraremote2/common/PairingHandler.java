package com.zennolor.pavc.viera.vieraremote2.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zennolor.pavc.viera.service.data.PinAuthenticateInformation;

import java.util.ArrayList;

/**
 * Callback responses for device pairing are posted to the pairing controller with
 * this handler class.
 *
 */
class PairingHandler extends Handler {

    final PinPairingController owner;

    PairingHandler(PinPairingController owner, Looper looper){
        super(looper);
        this.owner = owner;
    }

    /**
     * Handle the response code sent from the service callback and display
     * a dialog to the user that contains information about what happened at
     * the TV while trying to authenticate/pair.
     *
     * @param message Message object sent
     */
    @Override
    public void handleMessage(Message message){

        // always dismiss the loading indicator
        owner.hideProgress();

        // OK response
        if(message.what == 0){

            // the command that originated this response
            switch(message.arg1){

                // pin code request succeeded, store the "challenge key"
                case 17:
                    // obj is the raw list from notifyEvent. Item 0 must be a String, or this
                    // throws ClassCastException or IndexOutOfBoundsException.
                    ArrayList pinInfo = (ArrayList)message.obj;
                    owner.challengeKey = (String)pinInfo.get(0);

                    // now start showing the user what to do
                    owner.showPinDialog();

                    // continue until valid pin is input, and sent
                    break;

                // Credentials are saved before the success dialog, so they are kept even if the
                // user never presses OK.
                case 18:

                    // we're done, retrieve the credential information
                    PinAuthenticateInformation information = (PinAuthenticateInformation)message.obj;

                    String appId = information.getApplicationId();
                    String keyWord = information.getKeyWord();

                    // persist in app storage
                    owner.saveCredentials(appId, keyWord);

                    // push a thanks out to the user
                    owner.showPinSuccessDialog();
                    break;

                default:
                    break;
            }
        }

        // errors...
        else{

            // Errors arrive with arg1 19 (pin request) or 20 (pin send). what picks the dialog: 2
            // is power-on-TV, 3 is pin error, anything else is the generic error.
            switch(message.arg1){

                // pin code request failed, the TV may need to be powered on
                case 19:

                    if(message.what == 2){
                        owner.showPowerOnTvDialog();
                    }
                    else{
                        owner.showErrorDialog();
                    }
                    break;

                // sending the pin code failed
                case 20:

                    if(message.what == 3){
                        owner.showPinErrorDialog();
                    }
                    else{
                        owner.showErrorDialog();
                    }

                    break;

                default:
                    // With an unknown arg1, progress is hidden and no dialog or result follows.
                    break;
            }
        }
    }
}
