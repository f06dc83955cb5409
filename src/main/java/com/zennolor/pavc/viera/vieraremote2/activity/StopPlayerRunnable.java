/*
 * Asks the PlayerClient2 singleton to finish its service when run, so the call can be posted like
 * the other activity runnables.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.player.PlayerClient2;

class StopPlayerRunnable implements Runnable
{
	final VieraRemoteActivity activity;

	StopPlayerRunnable( VieraRemoteActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		PlayerClient2.getInstance().finishService();
	}

}
