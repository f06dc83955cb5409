/*
 * Routes the save-confirmation answer: confirm opens the save dialog and cancel opens the input
 * dialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

class NavigationCallback implements SaveConfirmListener {
    final SmartCalibrationFragment fragment;

    NavigationCallback(SmartCalibrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.showSaveDialog();
    }

    @Override
    public void onCancel() {
        fragment.showInputDialog();
    }
}
