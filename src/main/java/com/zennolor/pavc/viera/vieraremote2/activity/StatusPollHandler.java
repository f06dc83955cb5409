/*
 * Handler that polls connectivity. While the network is down, it re-posts message 0 on
 * timeoutHandler after 3000 ms. Once the network is up, it restarts the remote service if the
 * service is not connected or not RUNNING, and cancels any pending message 0.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Message;

import com.zennolor.pavc.viera.service.ServiceState;

class StatusPollHandler extends Handler {
	final SimpleModeActivity activity;
	StatusPollHandler(SimpleModeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	    if(!activity.isNetworkConnected()){
	// Removing the message first keeps at most one message 0 queued.
	activity.timeoutHandler.removeMessages(0);
	activity.timeoutHandler.sendEmptyMessageDelayed(0, 3000);
	    } else {
			if(!activity.isConnected() || activity.getRemoteService().getState() != ServiceState.RUNNING) {
				activity.getRemoteService().restartService(true);
			}
			activity.timeoutHandler.removeMessages(0);
		}
	}
}
