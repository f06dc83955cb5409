package com.zennolor.pavc.viera.service.data;

/**
 * The Enum SessionStateType.
 */
enum SessionStateType {
	/**
	 * DUMMY is ordinal 0, so STA is 1 and END is 2.
	 */
	DUMMY, STA, END;
}
