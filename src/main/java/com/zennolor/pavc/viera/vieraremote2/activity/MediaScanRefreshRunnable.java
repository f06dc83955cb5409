/*
 * Posted by MediaScanRefreshListener, this refreshes the activity's swipe-share fragment through
 * the listener's activity reference.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class MediaScanRefreshRunnable implements Runnable
{
	final MediaScanRefreshListener listener;

	MediaScanRefreshRunnable( MediaScanRefreshListener listener )
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.activity.refreshSwipeShareFragment();
	}

}
