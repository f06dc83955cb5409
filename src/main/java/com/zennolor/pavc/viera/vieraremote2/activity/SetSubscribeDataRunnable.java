/*
 * Applies the subscribe data captured at construction to the swipe-share icon view. Unlike the
 * runnables that read the activity's fields at run time, it ignores later changes to those fields.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.data.SubscribeData;

class SetSubscribeDataRunnable implements Runnable
{
	final VieraRemoteActivity activity;
	final SubscribeData subscribeData;

	SetSubscribeDataRunnable(VieraRemoteActivity activity, SubscribeData subscribeData)
	{
		this.activity = activity;
		this.subscribeData = subscribeData;
	}

	@Override
	public void run()
	{
		activity.swipeShareIconView.setSubscribeData( subscribeData );
	}

}
