/*
 * Clears any flick state on the swipe-share icon view. Unlike InfoBalloonRunnable, it sets no
 * balloon text afterwards.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class ResetSubscriberViewRunnable implements Runnable
{
	final VieraRemoteActivity activity;

	ResetSubscriberViewRunnable( VieraRemoteActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.swipeShareIconView.resetFlick();
	}

}
