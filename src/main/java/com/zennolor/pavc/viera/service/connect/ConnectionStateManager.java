/*
 * Holds one process-wide connection state, starting as Disconnected, in an eagerly created
 * singleton. The synchronized getter and setter make each change visible to other threads.
 */
package com.zennolor.pavc.viera.service.connect;

public class ConnectionStateManager {

	private static ConnectionStateManager instance = new ConnectionStateManager();
	private ConnectionState state = ConnectionState.Disconnected;

	private ConnectionStateManager() {

	}

	public static ConnectionStateManager getInstance() {
		return instance;
	}


	public synchronized void setState(ConnectionState state) {
		this.state = state;
	}

	public synchronized ConnectionState getState() {
		return state;
	}

}
