/*
 * Enumerates device kinds; putMessage stores one as a message's category.
 */
package com.zennolor.pavc.viera.service;

public enum DeviceType
{
	UNKNOWN, NRC, DMS, DMC, DMR;
}
