package com.zennolor.pavc.viera.vieraremote2.common;

/**
 * In the event that pairing has failed and our UI shows the user an "Error"
 * dialog, this is the callback for the button click event.
 *
 */
class PairingRetryListener implements ActionCallback {

    /**
     * The error dialog's button ends pairing with result 1. No new pin request is sent from here.
     */
    final PinPairingController owner;

    PairingRetryListener(PinPairingController owner){
        super();
        this.owner = owner;
    }

    /**
     * Execute after button click.
     */
    @Override
    public void onAction(){

        // dispatch error response to our owner
        owner.dispatchResult(1, (Object)null);
    }
}
