package com.zennolor.pavc.viera.vieraremote2.activity;

class ApplyAdSubscribeDataRunnable implements Runnable
{
	final VieraRemoteActivity activity;

	ApplyAdSubscribeDataRunnable( VieraRemoteActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Reads hybridcastSubscribe when run, not when posted, so the latest value is used.
		activity.swipeShareIconView.setSubscribeData( activity.hybridcastSubscribe );
	}

}
