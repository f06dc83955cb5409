/*
 * Enumerates message kinds; putMessage stores one as a message's type.
 */
package com.zennolor.pavc.viera.service;

public enum MessageType
{
	UNKNOWN, HEART_BEAT, WORNING, ERROR;
}
