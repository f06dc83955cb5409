/*
 * Runnable started on a new thread by notifyNetworkConnected; its run only posts
 * StartServiceOnConnectTask to the controller's handler.
 */
package com.zennolor.pavc.viera.service;

class NetworkConnectTask implements Runnable {
	final ServiceController	controller;

	NetworkConnectTask(ServiceController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void run() {
		controller._handler.post(new StartServiceOnConnectTask(this));

	}
}
