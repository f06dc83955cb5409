/*
 * Forwards a dialog button click to the CustomDialog's callback, passing its target fragment as
 * caller and its fragment tag, with the button's which value as resultCode.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {

	final CustomDialog dialog;
	
	DialogButtonListener(final CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.callback.onButtonClick(this.dialog.getTargetFragment(), dialog, which, this.dialog.getTag());
	}
}
