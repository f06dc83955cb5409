/*
 * Enumerates the video qualities VGA and HD, plus UNKNOWN.
 */
package com.zennolor.pavc.viera.service.xml;

public enum VideoQuality
{
	VGA
	, HD
	, UNKNOWN
	;
}
