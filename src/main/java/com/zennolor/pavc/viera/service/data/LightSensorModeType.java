package com.zennolor.pavc.viera.service.data;

/**
 * The Enum LightSensorModeType.
 */
enum LightSensorModeType {
	/**
	 * DUMMY holds ordinal 0. CIN here differs from ColorSpaceType.CIN.
	 */
	DUMMY, DAY, NIT, FIX, CIN, AIN;
}
