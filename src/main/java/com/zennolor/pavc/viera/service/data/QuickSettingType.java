/*
 * Enumerates setting codes; DUMMY takes ordinal 0, so QPW takes 1.
 */
package com.zennolor.pavc.viera.service.data;

/**
 * The Enum QuickSettingType.
 */
enum QuickSettingType {
	DUMMY, QPW, QAV, QAM, QAS, QMI, QIL, QPC, QIF, QAA, QWB, QSP, MDL, QSC, 
	QRH, QRV, QIP, QHZ, QCS, QBT, QPL, QGB;
}
