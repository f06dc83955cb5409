/*
 * Two control modes, LOCAL and REMOTE, which ServiceController stores and returns.
 */
package com.zennolor.pavc.viera.service;

public enum ControlMode {
	LOCAL, REMOTE
}
