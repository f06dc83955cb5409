/*
 * Runs on the controller's handler after a network disconnect. It calls terminateService, which
 * unbinds, stops the service and marks the controller disconnected.
 */
package com.zennolor.pavc.viera.service;

import com.zennolor.pavc.viera.log.Log2;

class TerminateServiceTask implements Runnable {
	final NetworkDisconnectTask	disconnectTask;

	TerminateServiceTask(NetworkDisconnectTask disconnectTask) {
		super();
		this.disconnectTask = disconnectTask;
	}

	@Override
	public void run() {
		Log2.debug(ServiceController.TAG, "notifyNetworkDisconnect");
		disconnectTask.controller.terminateService();
	}
}
