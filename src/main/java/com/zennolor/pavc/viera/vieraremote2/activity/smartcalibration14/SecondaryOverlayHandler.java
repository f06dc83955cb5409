/*
 * Shows or hides the fragment's remaster spinner and label as a pair, by message code, on the
 * thread that built this handler. Code 1 shows both, code 2 hides both, and other codes do
 * nothing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SecondaryOverlayHandler extends Handler {

    final ColorSpacePaneFragment fragment;

    SecondaryOverlayHandler(ColorSpacePaneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (fragment.remasterSpinner != null) {
                    fragment.remasterSpinner.setVisibility(View.VISIBLE);
                }
                if (fragment.remasterLabel != null) {
                    fragment.remasterLabel.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // GONE, unlike INVISIBLE, also removes the views from layout, so neighbouring
                // views can move into their space; a null field is skipped.
                if (fragment.remasterSpinner != null) {
                    fragment.remasterSpinner.setVisibility(View.GONE);
                }
                if (fragment.remasterLabel != null) {
                    fragment.remasterLabel.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
