package com.zennolor.pavc.viera.service.data;

/**
 * The Enum NumericKeyType.
 */
enum NumericKeyType {
	/**
	 * DUMMY sits at ordinal 0, so N0 has ordinal 1, not 0.
	 */
	DUMMY, 
	N0, N1, N2, N3, N4, N5, N6, N7, N8, N9, NP;
}
