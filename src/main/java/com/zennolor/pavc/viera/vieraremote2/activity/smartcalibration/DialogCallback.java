/*
 * Callback contract for dialog events: button clicks, clicks on views, and dismissal, each passing
 * the target fragment and a message string.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;

public interface DialogCallback {

    void onDialogClick(Fragment listener, DialogInterface dialog, int button, String message);

    void onViewClick(Fragment listener, View view, String message);

    void onDialogDismiss(Fragment listener, DialogInterface dialog, String message);

}
