package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

/**
 * Listener for the reset confirmation.
 * 
 */
public interface ResetConfirmListener {
    /**
     * Confirm clicked.
     */
    public void onConfirm();
}
