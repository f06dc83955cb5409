/*
 * Wraps the activity's sendHbbTvCsosid call so that whatever executes this runnable can run it
 * later.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class SendHbbTvCsosidRunnable implements Runnable
{
	final VieraRemoteActivity activity;

	SendHbbTvCsosidRunnable(VieraRemoteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.sendHbbTvCsosid();
	}
}
