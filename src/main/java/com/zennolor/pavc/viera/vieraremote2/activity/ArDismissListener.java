/*
 * Dismiss listener that nulls the activity's listLoadingDialog field once a dialog closes,
 * whichever dialog it is attached to.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.DialogInterface;

class ArDismissListener implements DialogInterface.OnDismissListener
{
	final VieraRemoteActivity activity;

	ArDismissListener( VieraRemoteActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss( DialogInterface d )
	{
		activity.listLoadingDialog = null;
	}

}
