package com.zennolor.pavc.viera.vieraremote2.activity;

class ApplyAgSubscribeRunnable implements Runnable
{
	final VieraRemoteActivity activity;

	ApplyAgSubscribeRunnable( VieraRemoteActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Reads hbbTvSubscribe when run, not when posted, so the latest value is used.
		activity.swipeShareIconView.setSubscribeData( activity.hbbTvSubscribe );
	}
}
