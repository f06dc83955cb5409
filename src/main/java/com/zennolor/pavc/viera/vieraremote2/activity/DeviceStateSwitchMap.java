/*
 * Table that maps ServiceState ordinals to switch case numbers: RUNNING maps to 1, STOP to 2, and
 * every other state stays 0.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.ServiceState;

class DeviceStateSwitchMap {

	// Ordinal lookup table for switches over ServiceState.
	static final int[] $SwitchMap$com$zennolor$pavc$viera$service$ServiceState = new int[ServiceState.values().length];

	static {
		// Each entry is set in its own try, so a constant missing at runtime leaves only that slot
		// at 0.
		try {
			$SwitchMap$com$zennolor$pavc$viera$service$ServiceState[ServiceState.RUNNING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$zennolor$pavc$viera$service$ServiceState[ServiceState.STOP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
