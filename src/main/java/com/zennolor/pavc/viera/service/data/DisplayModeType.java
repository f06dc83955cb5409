package com.zennolor.pavc.viera.service.data;

/**
 * The Enum DisplayModeType.
 */
enum DisplayModeType {
	/**
	 * DUMMY takes ordinal 0. Any insertion before the end shifts later ordinals.
	 */
	DUMMY, HDS, HSI, OVS;
}
