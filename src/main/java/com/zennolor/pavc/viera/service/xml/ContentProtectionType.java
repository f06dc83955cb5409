/*
 * Enumerates three content protection kinds: UNKNOWN, DTCP and JPEG_TN.
 */
package com.zennolor.pavc.viera.service.xml;

public enum ContentProtectionType
{
	UNKNOWN
	, DTCP
	, JPEG_TN
	;

}
