/*
 * Service lifecycle states STOP, RUNABLE and RUNNING.
 */
package com.zennolor.pavc.viera.service;

public enum ServiceState {
	/** 停止 */
	STOP,
	RUNABLE,
	RUNNING
}
