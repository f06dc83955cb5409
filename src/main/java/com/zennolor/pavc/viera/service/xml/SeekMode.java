/*
 * Enumerates four seek modes: byte range, time base, both, or unknown.
 */
package com.zennolor.pavc.viera.service.xml;

public enum SeekMode
{
	BYTE_RANGE
	, TIME_BASE
	, BYTE_AND_TIME
	, UNKNOWN
	;
}
