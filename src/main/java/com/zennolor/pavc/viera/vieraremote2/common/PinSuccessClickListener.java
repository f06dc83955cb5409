package com.zennolor.pavc.viera.vieraremote2.common;

import android.content.DialogInterface;

/**
 * Utility click listener class that sends result to the application in the
 * event the pin was successfully paired on the user's TV.
 *
 */
class PinSuccessClickListener implements DialogInterface.OnClickListener {

    /**
     * A success click sends result 0 with informationData, which PairingStarter fills in when the
     * constructor received null.
     */
    final PinPairingController owner;

    PinSuccessClickListener(PinPairingController owner){
        super();
        this.owner = owner;
    }

    /**
     * Handle click event.
     *
     * @param dialog dialog interface instance
     * @param code button click code
     */
    @Override
    public void onClick(DialogInterface dialog, int code){
        // success result with the TV information
        owner.dispatchResult(0, owner.informationData);
    }
}
