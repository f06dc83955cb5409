/*
 * Switches the input after the user picks an item name, then reports success or an unsupported
 * input to the fragment.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.text.TextUtils;

import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;

class ResultCallback implements ItemPickListener {
    final SmartCalibrationFragment fragment;

    ResultCallback(SmartCalibrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemPicked(String item) {
        if (!TextUtils.isEmpty(item)) {
            // An empty name or a name findInput cannot match does nothing at all.
            InputItem input = fragment.findInput(item, 0);
            if (input != null) {
                // The argument is a colon followed by the input's code; a non-null reply counts as
                // success.
                if (fragment.sendSyncCommand(PAC.CMD_IMS, ":" + input.getCode()) != null) {
                    fragment.onInputSelected(item);
                } else {
                    // A null reply is reported with the sc_any string rather than the picked name.
                    fragment.onInputUnsupported(fragment.getString(R.string.sc_any));
                }
            }
        }
    }
}
