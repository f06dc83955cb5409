/*
 * Resets any flick on the swipe-share icon view, then shows the text captured at construction in
 * its info balloon.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class InfoBalloonRunnable implements Runnable
{
	final VieraRemoteActivity activity;
	final String text;

	InfoBalloonRunnable( VieraRemoteActivity activity, String text )
	{
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run()
	{
		activity.swipeShareIconView.resetFlick();
		activity.swipeShareIconView.setInfoBalloonText( text );
	}
}
