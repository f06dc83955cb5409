/*
 * Shows or hides the fragment's rec2020 spinner and label together, driven by message codes
 * handled on the thread that built this handler. Code 1 makes both visible, code 2 sets both to
 * GONE so they leave the layout, and any other code is ignored.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PrimaryOverlayHandler extends Handler {

    final ColorSpacePaneFragment fragment;

    PrimaryOverlayHandler(ColorSpacePaneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {    //show overlay
                // Each view is checked on its own, so a null field is skipped while the other view
                // still changes.
                if (fragment.rec2020Spinner != null) {
                    fragment.rec2020Spinner.setVisibility(View.VISIBLE);
                }
                if (fragment.rec2020Label != null) {
                    fragment.rec2020Label.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {   //hide overlay
                if (fragment.rec2020Spinner != null) {
                    fragment.rec2020Spinner.setVisibility(View.GONE);
                }
                if (fragment.rec2020Label != null) {
                    fragment.rec2020Label.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }
}
