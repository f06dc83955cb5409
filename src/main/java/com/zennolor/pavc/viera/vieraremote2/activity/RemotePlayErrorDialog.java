/*
 * A Runnable that shows the error_phrase message in an ErrorDialog of default type and option. It
 * sets the activity's eventListener on the dialog, so the activity receives the dialog's events.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class RemotePlayErrorDialog implements Runnable
{
	final RemotePlayActivity activity;
	
	RemotePlayErrorDialog(RemotePlayActivity anObject)
	{
		super();
		activity = anObject;
	}
	
	@Override
	public void run()
	{
		ErrorDialog errordialog = new ErrorDialog(activity);
        errordialog.setMessage(activity.getResources().getString(R.string.error_phrase));
        errordialog.setEventListener(activity.eventListener);
        errordialog.show(ErrorDialog.DEFAULT_TYPE, ErrorDialog.DEFAULT_OPTION);
	}

}
