package com.zennolor.pavc.viera.service.data;

/**
 * The Enum OsdType.
 */
enum OsdType {
	/**
	 * DUMMY is ordinal 0 and OSD is 1. Order matters for ordinals.
	 */
	DUMMY, OSD;
}
