/*
 * Wraps the activity's addRecMenuItem call in a Runnable so it can be posted to a thread's queue.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class RemotePlayUpdater implements Runnable
{
	final RemotePlayActivity activity;
	
	RemotePlayUpdater(RemotePlayActivity anObject)
	{
		super();
		activity = anObject;
	}
	
	@Override
	public void run()
	{
		activity.addRecMenuItem();
	}
}
