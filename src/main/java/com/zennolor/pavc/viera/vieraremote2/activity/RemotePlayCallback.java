/*
 * Lets an ActionCallback action send the owning RemotePlayActivity back to device search through
 * returnToSearchDevice.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class RemotePlayCallback implements ActionCallback
{
	final RemotePlayActivity activity;
	
	RemotePlayCallback(RemotePlayActivity anObject)
	{
		super();
		activity = anObject;
	}

    @Override
	public void onAction()
	{
		activity.returnToSearchDevice();
	}

}
