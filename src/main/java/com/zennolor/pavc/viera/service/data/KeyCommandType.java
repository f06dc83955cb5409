/*
 * Enumerates key command codes as bare constants; DUMMY holds ordinal 0, so PON holds ordinal 1.
 */
package com.zennolor.pavc.viera.service.data;

/**
 * The Enum KeyCommandType.
 */
enum KeyCommandType {
	DUMMY, PON, POF, AVL, AUU, AUD, AMT, AMT_P, DAM, DAM_P, 
	CHU, CHD, IMS, VPC, LCH, FCH,
	SFC, INF, ICH, MEN, SEL, RTN, EXT,
	ARL, ARR, ARU, ARD, O3D, OVT, OSM,
	APS, HOM, DAA, VWB, MIC, VIC, OSP, VSC;
}
