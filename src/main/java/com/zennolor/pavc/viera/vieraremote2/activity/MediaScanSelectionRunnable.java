/*
 * After a scan, closes the swipe-share fragment when the source device is local, and switches
 * multi-select back to single-select. The two checks are independent, so both may apply.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class MediaScanSelectionRunnable implements Runnable
{
	final MediaScanListener listener;

	MediaScanSelectionRunnable( MediaScanListener listener )
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		if( listener.activity.isLocalSrcDevice() )
			listener.activity.dismissSwipeShareFragment();

		if( listener.activity.listSelectMode == SelectionMode.MULTI_SELECT_MODE )
			listener.activity.setListSelectMode( SelectionMode.SINGLE_SELECT_MODE );
	}

}
