/*
 * Builds and shows a new error dialog on each run, with the generic error phrase at the default
 * size. Its callback is the activity's actionCallback.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class ErrorDialogRunnable implements Runnable
{
	final VieraRemoteActivity activity;

	ErrorDialogRunnable( VieraRemoteActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ErrorDialog edg = new ErrorDialog( activity );
		edg.setMessage( activity.getResources().getString( R.string.error_phrase ) );
		edg.setCallback( activity.actionCallback );
		edg.show( ErrorDialog.DEFAULT_WIDTH, ErrorDialog.DEFAULT_HEIGHT );
	}

}
