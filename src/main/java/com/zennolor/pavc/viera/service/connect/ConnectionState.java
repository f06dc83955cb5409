package com.zennolor.pavc.viera.service.connect;

/**
 * Supported states: Connected, Connecting, Disconnecting, Disconnected.
 */
public enum ConnectionState {
	/**
	 * No transitions are enforced; ConnectionStateManager accepts any value directly.
	 */
	Connected, Connecting, Disconnecting, Disconnected
}
