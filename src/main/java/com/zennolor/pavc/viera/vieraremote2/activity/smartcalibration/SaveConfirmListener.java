/*
 * Receives SaveConfirmDialog's answer: onConfirm for yes, onCancel for no.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

public interface SaveConfirmListener {
    void onConfirm();

    void onCancel();
}
