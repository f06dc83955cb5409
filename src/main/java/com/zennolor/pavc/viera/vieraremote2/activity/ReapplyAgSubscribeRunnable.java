package com.zennolor.pavc.viera.vieraremote2.activity;

class ReapplyAgSubscribeRunnable implements Runnable
{
	final VieraRemoteActivity activity;

	ReapplyAgSubscribeRunnable( VieraRemoteActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Same effect as ApplyAgSubscribeRunnable; hbbTvSubscribe is read at run time.
		activity.swipeShareIconView.setSubscribeData( activity.hbbTvSubscribe );
	}
}
