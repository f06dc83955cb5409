package com.zennolor.pavc.viera.vieraremote2.view;

/**
 * enumeration of device type.
 */
public enum DeviceType {
	
	/**
	 * not specified.
	 */
	NONE,
	
	/**
	 * digital media server.
	 */
	DMS,
	
	/**
	 * digital media renderer.
	 */
	DMR,
	
	NRC,
	
	HC,
	
	/**
	 * HbbTV device.
	 */
	HBBTV;
}
