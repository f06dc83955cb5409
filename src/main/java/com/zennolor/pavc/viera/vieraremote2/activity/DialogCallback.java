/*
 * Receives CustomDialog events: a view click, a button click and a dismissal, each with the caller
 * fragment and the dialog's tag.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;

public interface DialogCallback {
	void onViewClicked(Fragment caller, View v, String tag);
	void onButtonClick(Fragment caller, DialogInterface dialog, int resultCode, String tag);
	void onDialogDismissed(Fragment caller, DialogInterface dialog, String tag);
}
