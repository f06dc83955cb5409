/*
 * Handles a picked input source name: the matching input is sent to the TV with an IMS command,
 * and on success the viewing mode is rechecked and the input selected. On failure the fragment's
 * input source is cleared to the "any" text.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.text.TextUtils;

import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;

class ImsResponseListener implements SelectionListener {
    final SmartCalibration14Fragment fragment;

    ImsResponseListener(SmartCalibration14Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemPicked(String item) {
        // A null or empty name is ignored.
        if (!TextUtils.isEmpty(item)) {
            // The name is looked up with 0 as the second argument; a null result means no match
            // and nothing is sent.
            DisplayItem source = fragment.findInput(item, 0);

            if (source != null) {
                // A null response counts as failure. Only on success is the viewing mode rechecked
                // and the input applied and reloaded.
                if (fragment.sendSyncCommand(PAC.CMD_IMS, ":" + source.getInputValue()) != null) {
                    fragment.checkViewingMode();
                    fragment.selectInput(item);
                } else {
                    fragment.clearInputSource(fragment.getString(R.string.sc_any));
                }
            }
        }
    }
}
