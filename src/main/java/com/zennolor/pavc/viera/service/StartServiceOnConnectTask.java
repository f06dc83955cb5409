/*
 * Runs on the controller's handler after a network connect. From STOP it marks a reconnect as
 * pending, then starts and binds the service. From any state other than STOP or RUNNING it does a
 * full restart with reconnect. When the state is already RUNNING it does nothing.
 */
package com.zennolor.pavc.viera.service;

import com.zennolor.pavc.viera.log.Log2;

class StartServiceOnConnectTask implements Runnable {
	final NetworkConnectTask	connectTask;

	StartServiceOnConnectTask(NetworkConnectTask connectTask) {
		super();
		this.connectTask = connectTask;
	}

	public void run() {
		Log2.debug(ServiceController.TAG, "notifyNetworkConnect");
		if (connectTask.controller._serviceStatus == ServiceState.STOP) {
			Log2.debug(ServiceController.TAG, "notifyWifiConnect STOP");
			connectTask.controller._isReconnecting = true;
			connectTask.controller.startService();
		} else if (connectTask.controller._serviceStatus != ServiceState.RUNNING) {
			Log2.trace(ServiceController.TAG, "restartService " + this);
			connectTask.controller.restartService(true);
		}
	}
}
