/*
 * Enumerates gain codes; DUMMY takes ordinal 0, so HIR takes 1.
 */
package com.zennolor.pavc.viera.service.data;

enum RgbGainType {
	DUMMY, HIR, HIG, HIB, LOR, LOG, LOB, ISL, GNR, GNG, GNB, SLG;
}
