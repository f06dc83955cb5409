/*
 * Action callback that sends the activity back to device search every time onAction fires, using
 * the activity given at construction.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class ActivityRefreshCallback implements ActionCallback
{
	final VieraRemoteActivity activity;

	ActivityRefreshCallback( VieraRemoteActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onAction()
	{
		activity.returnToDeviceSearch();
	}

}
