package com.zennolor.pavc.viera.vieraremote2.common;

import android.content.DialogInterface;

/**
 * Utility click listener that handles pin errors by dispatching the error
 * to the parent activity.
 *
 */
class PinErrorClickListener implements DialogInterface.OnClickListener {

    final PinPairingController owner;

    PinErrorClickListener(PinPairingController owner){
        super();
        this.owner = owner;
    }

    /**
     * Handle the button click on the error dialog by dispatching
     * the error to our parent.
     *
     * @param dialog InterfaceDialog object
     * @param code button code that was clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int code){
        // Result 1 ends pairing. Both the pin error dialog and the power-on-TV dialog use this
        // listener, so neither one retries.
        owner.dispatchResult(1, (Object)null);
    }
}
