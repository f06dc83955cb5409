package com.zennolor.pavc.viera.service.data;

/**
 * The Enum ColorSpaceType.
 */
enum ColorSpaceType {
	/**
	 * DUMMY is ordinal 0. CIN and STR here differ from same-named constants elsewhere.
	 */
	DUMMY, CIN, CLIPER_709, STR;
}
