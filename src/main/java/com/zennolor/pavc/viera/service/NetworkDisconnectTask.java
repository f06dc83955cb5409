/*
 * Runnable started on a new thread by notifyNetworkDisconnected; its run posts
 * TerminateServiceTask to the controller's handler, where termination happens.
 */
package com.zennolor.pavc.viera.service;

class NetworkDisconnectTask implements Runnable {
	final ServiceController	controller;

	NetworkDisconnectTask(ServiceController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void run() {
		controller._handler.post(new TerminateServiceTask(this));
	}
}
