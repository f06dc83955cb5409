/*
 * Sends a command's URL to the browser off the calling thread, then clears the owner's
 * connectThread so another connect can start.
 */
package com.zennolor.pavc.viera.service.controller;

import com.zennolor.pavc.viera.service.data.NrcCommand;

class ConnectThread extends Thread {

	private NrcCommand command;
	final NrcController owner;

	public ConnectThread(NrcController owner, NrcCommand command) {
		this.owner = owner;
		this.command = command;
	}

	@Override
	public void run() {
		owner.connector.sendBrowserUrl(command.getUrl());
		owner.connectThread = null;
	}

}
