/*
 * Callbacks for dialog view, dismiss and click events. Each one carries a fragment and the dialog
 * tag, so one receiver can serve several dialogs.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;

public interface FragmentCallback {
    void onDialogView(Fragment f, View view, String tag);
    void onDialogDismiss(Fragment f, DialogInterface dialog, String tag);
    void onDialogClick(Fragment f, DialogInterface dialog, int which, String tag);
}
