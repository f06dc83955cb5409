package com.zennolor.pavc.viera.vieraremote2.common;

import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Utility class that maintains click/button events on the pin code UI.
 *
 */
class PinDialogClickListener implements View.OnClickListener {

    final PinPairingController owner;

    PinDialogClickListener(PinPairingController owner){
        super();
        this.owner = owner;
    }

    /**
     * Handle button presses on the dialog.
     *
     * @param view View generating the click
     */
    @Override
    public void onClick(View view){

        switch(view.getId()){

            case R.id.pin_authenticate_button:

                // The pin is read before dismissPinDialog, which clears the input text.
                String pin = owner.pinInput.getText().toString();

                // wait for response (progress indicator)
                owner.dismissPinDialog();

                // didn't send
                if(owner.authenticatePin(pin, owner.challengeKey) == false){
                    owner.showErrorDialog();
                }
                else{
                    owner.showProgress();
                }

                break;

            // Cancel reports result 2 to the activity.
            case R.id.pin_authenticate_cancel_button:

                // hide
                owner.dismissPinDialog();

                // dispatch cancel to parent
                owner.dispatchResult(2, (Object)null);
                break;

            // Any other view id is reported as an error, result 1.
            default:

                // dismiss
                owner.dismissPinDialog();

                // dispatch error back to the activity
                owner.dispatchResult(1, (Object)null);
                break;
        }
    }
}
