/*
 * Posted to the controller's handler by RestartOnFoundTask; it calls restartService(true), so the
 * stored device data is kept for reconnecting.
 */
package com.zennolor.pavc.viera.service;

class RestartOnFoundRunnable implements Runnable {
	final RestartOnFoundTask	restartTask;

	RestartOnFoundRunnable(RestartOnFoundTask restartTask) {
		super();
		this.restartTask = restartTask;
	}

	public void run() {
		restartTask.callbackHandler.controller.restartService(true);
	}
}
