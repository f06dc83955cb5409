/*
 * Posted to the controller's handler by RestartOnErrorTask; it calls restartService(true), so the
 * stored device data is kept for reconnecting.
 */
package com.zennolor.pavc.viera.service;

class RestartOnErrorRunnable implements Runnable {
	final RestartOnErrorTask	restartTask;

	RestartOnErrorRunnable(RestartOnErrorTask restartTask) {
		super();
		this.restartTask = restartTask;
	}

	public void run() {
		restartTask.callbackHandler.controller.restartService(true);
	}
}
