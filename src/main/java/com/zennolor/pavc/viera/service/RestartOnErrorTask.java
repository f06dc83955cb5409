/*
 * Started on a new thread from onError for command type 5; it posts RestartOnErrorRunnable to the
 * controller's handler, which does the restart.
 */
package com.zennolor.pavc.viera.service;

class RestartOnErrorTask implements Runnable {
	final ServiceCallbackHandler	callbackHandler;

	RestartOnErrorTask(ServiceCallbackHandler callbackHandler) {
		super();
		this.callbackHandler = callbackHandler;
	}

	public void run() {
		callbackHandler.controller._handler
				.post(new RestartOnErrorRunnable(this));
	}
}
