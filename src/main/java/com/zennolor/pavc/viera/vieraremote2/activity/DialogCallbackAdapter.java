/*
 * Implements DialogCallback with three empty methods, so calling any of them has no effect; the
 * CustomDialog given to the constructor is only stored.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;

class DialogCallbackAdapter implements DialogCallback {

	final CustomDialog dialog;
	
	DialogCallbackAdapter(final CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onViewClicked(Fragment caller, View v, String tag) {

	}

	@Override
	public void onButtonClick(Fragment caller, DialogInterface dialog, int resultCode, String tag) {

	}
	
	@Override
	public void onDialogDismissed(Fragment caller, DialogInterface dialog, String tag) {

	}
}
