/*
 * Checks connectivity on every message it receives. When connected, it restarts the remote service
 * unless that service is already RUNNING. When not connected, it queues a what=0 message on
 * mainHandler for 3000 ms later.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceState;

class NetworkStatusHandler extends Handler
{
	final VieraRemoteActivity activity;

	NetworkStatusHandler( VieraRemoteActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg )
	{
		ConnectivityManager cm = (ConnectivityManager)activity.getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		if( networkInfo != null && networkInfo.isConnected() )
		{
			if( activity.remoteService.getState() != ServiceState.RUNNING )
			{
				Log2.trace( VieraRemoteActivity.TAG, "mServiceController.restartService " + activity.remoteService );
				activity.remoteService.restartService( true );
			}

			// When connected, any queued what=0 retry on mainHandler is cancelled.
			activity.mainHandler.removeMessages( 0 );
		}
		else
		{
			// retry until a network connection is available
			activity.mainHandler.removeMessages( 0 );
			// Because pending what=0 messages are removed first, at most one retry stays queued,
			// so repeated failures never stack up.
			activity.mainHandler.sendEmptyMessageDelayed( 0, 3000 );
		}
	}
}
