package com.zennolor.pavc.viera.service.data;

/**
 * PAC Command -  Protocol Command Master    <br>
 * Convert KeyCommand to integer type PAC
 */
public class PAC {
	
	/**
	 * CTR and INQ are separate bits in the top nibble. A control PAC and an inquiry PAC whose low
	 * bytes coincide are told apart only by these bits. For example, a control command with
	 * first-byte ordinal 3 and no sub-command is 0x10000003.
	 */
	public static final int CTR = 0x10000000;
	public static final int INQ = 0x20000000;
	/**
	 * This value has neither CTR nor INQ set. Every constant built below ORs in one of them, so 0
	 * never equals a real command.
	 */
	public static final int DMY = 0;
	public static final int CMD_DMY = 0;
	
	/**
	 * Bit 24 lies in the same byte as CTR and INQ but in its low nibble, so ORing it in leaves the
	 * type bits untouched. CTR | WITH_PARAM is 0x11000000. Only some control commands set it; no
	 * inquiry command in this class does.
	 */
	private static final int WITH_PARAM = 0x01000000; // flag: command with parameter
	
	public static final int CMD_PON = CTR | CMD_1ST(KeyCommandType.PON.ordinal()); // POWER ON
	public static final int CMD_POF = CTR | CMD_1ST(KeyCommandType.POF.ordinal()); // POWER OFF
	/**
	 * WITH_PARAM is the only bit that separates this from a plain CTR command with the same first
	 * byte. For mute, AMT and AMT_P also differ in their first byte.
	 */
	public static final int CMD_AVL_P = CTR | CMD_1ST(KeyCommandType.AVL.ordinal()) | WITH_PARAM; // INPUT SOURCE SELECT
	public static final int CMD_AUU = CTR | CMD_1ST(KeyCommandType.AUU.ordinal()); // VOLUME UP
	public static final int CMD_AUD = CTR | CMD_1ST(KeyCommandType.AUD.ordinal()); // VOLUME DOWN
	public static final int CMD_AMT = CTR | CMD_1ST(KeyCommandType.AMT.ordinal()); // MUTE ON/OFF
	public static final int CMD_AMT_P = CTR | CMD_1ST(KeyCommandType.AMT_P.ordinal()) | WITH_PARAM; // MUTE ON/OFF
	public static final int CMD_DAM = CTR | CMD_1ST(KeyCommandType.DAM.ordinal()); // DISPLAY MUTE ON/OFF
	public static final int CMD_DAM_P = CTR | CMD_1ST(KeyCommandType.DAM_P.ordinal()) | WITH_PARAM; // DISPLAY MUTE ON/OFF
	public static final int CMD_CHU = CTR | CMD_1ST(KeyCommandType.CHU.ordinal()); // CHANNEL UP
	public static final int CMD_CHD = CTR | CMD_1ST(KeyCommandType.CHD.ordinal()); // CHANNEL DOWN
	public static final int CMD_IMS = CTR | CMD_1ST(KeyCommandType.IMS.ordinal()) | WITH_PARAM; // IMAGE MODE SELECT

	/**
	 * Mode selections share the VPC first byte and differ only in the PictureModeType ordinal in
	 * the second byte. Unlike the adjustment entries from CMD_VPC_CON onward, they carry no
	 * WITH_PARAM. If VPC's ordinal were 0x14 and VVT's 0, this would be 0x10000014.
	 */
	public static final int CMD_VPC_VVT = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.VVT.ordinal()); // PICTURE SMART MODE:VIVID
	public static final int CMD_VPC_STD = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.STD.ordinal());// PICTURE SMART MODE:STANDARD
	public static final int CMD_VPC_STR = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.STR.ordinal());// PICTURE SMART MODE:STR
	public static final int CMD_VPC_THX = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.THX.ordinal());// PICTURE SMART MODE:THX
	public static final int CMD_VPC_THB = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.THB.ordinal());// PICTURE SMART MODE:THX BRIGHT ROOM
	public static final int CMD_VPC_CNM = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.CNM.ordinal());// PICTURE SMART MODE:CINEMA
	public static final int CMD_VPC_HTR = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.HTR.ordinal());// PICTURE SMART MODE:HTR
	public static final int CMD_VPC_GAM = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.GAM.ordinal());// PICTURE SMART MODE:GAME
	public static final int CMD_VPC_CST = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.CST.ordinal());// PICTURE SMART MODE:CUSTOM
	public static final int CMD_VPC_PR1 = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.PR1.ordinal());// PICTURE SMART MODE:PR1
	public static final int CMD_VPC_PR2 = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.PR2.ordinal());// PICTURE SMART MODE:PR2

	public static final int CMD_LCH = CTR | CMD_1ST(KeyCommandType.LCH.ordinal()); // LAST CHANNEL
	public static final int CMD_FCH = CTR | CMD_1ST(KeyCommandType.FCH.ordinal()); // FAV. CHANNEL
	public static final int CMD_SFC = CTR | CMD_1ST(KeyCommandType.SFC.ordinal()); // SKIP FAV. CHANNEL
	public static final int CMD_INF = CTR | CMD_1ST(KeyCommandType.INF.ordinal()); // INFORMATION

	/**
	 * Numeric entry keeps the ICH first byte fixed and puts the NumericKeyType ordinal in the
	 * second byte; no WITH_PARAM is set.
	 */
	public static final int CMD_ICH_N0 = CTR | CMD_1ST(KeyCommandType.ICH.ordinal()) | CMD_2ND(NumericKeyType.N0.ordinal()); // ICH N0
	public static final int CMD_ICH_N1 = CTR | CMD_1ST(KeyCommandType.ICH.ordinal()) | CMD_2ND(NumericKeyType.N1.ordinal()); // ICH N1
	public static final int CMD_ICH_N2 = CTR | CMD_1ST(KeyCommandType.ICH.ordinal()) | CMD_2ND(NumericKeyType.N2.ordinal()); // ICH N2
	public static final int CMD_ICH_N3 = CTR | CMD_1ST(KeyCommandType.ICH.ordinal()) | CMD_2ND(NumericKeyType.N3.ordinal()); // ICH N3
	public static final int CMD_ICH_N4 = CTR | CMD_1ST(KeyCommandType.ICH.ordinal()) | CMD_2ND(NumericKeyType.N4.ordinal()); // ICH N4
	public static final int CMD_ICH_N5 = CTR | CMD_1ST(KeyCommandType.ICH.ordinal()) | CMD_2ND(NumericKeyType.N5.ordinal()); // ICH N5
	public static final int CMD_ICH_N6 = CTR | CMD_1ST(KeyCommandType.ICH.ordinal()) | CMD_2ND(NumericKeyType.N6.ordinal()); // ICH N6
	public static final int CMD_ICH_N7 = CTR | CMD_1ST(KeyCommandType.ICH.ordinal()) | CMD_2ND(NumericKeyType.N7.ordinal()); // ICH N7
	public static final int CMD_ICH_N8 = CTR | CMD_1ST(KeyCommandType.ICH.ordinal()) | CMD_2ND(NumericKeyType.N8.ordinal()); // ICH N8
	public static final int CMD_ICH_N9 = CTR | CMD_1ST(KeyCommandType.ICH.ordinal()) | CMD_2ND(NumericKeyType.N9.ordinal()); // ICH N9
	public static final int CMD_ICH_NP = CTR | CMD_1ST(KeyCommandType.ICH.ordinal()) | CMD_2ND(NumericKeyType.NP.ordinal()); // ICH N.

	public static final int CMD_MEN = CTR | CMD_1ST(KeyCommandType.MEN.ordinal()); // MENU
	public static final int CMD_SEL = CTR | CMD_1ST(KeyCommandType.SEL.ordinal()); // OK
	public static final int CMD_RTN = CTR | CMD_1ST(KeyCommandType.RTN.ordinal()); // RETURN
	public static final int CMD_EXT = CTR | CMD_1ST(KeyCommandType.EXT.ordinal()); // EXIT
	public static final int CMD_ARL = CTR | CMD_1ST(KeyCommandType.ARL.ordinal()); // ARROW LEFT
	public static final int CMD_ARR = CTR | CMD_1ST(KeyCommandType.ARR.ordinal()); // ARROW RIGHT
	public static final int CMD_ARU = CTR | CMD_1ST(KeyCommandType.ARU.ordinal()); // ARROW UP
	public static final int CMD_ARD = CTR | CMD_1ST(KeyCommandType.ARD.ordinal()); // ARROW DOWN
	public static final int CMD_O3D = CTR | CMD_1ST(KeyCommandType.O3D.ordinal()); // 3D ASPECT
	public static final int CMD_OVT = CTR | CMD_1ST(KeyCommandType.OVT.ordinal()); // VIERA TOOLS
	public static final int CMD_OSM = CTR | CMD_1ST(KeyCommandType.OSM.ordinal()); // SUBMENU
	public static final int CMD_APS = CTR | CMD_1ST(KeyCommandType.APS.ordinal()); // ASPECT
	public static final int CMD_HOM = CTR | CMD_1ST(KeyCommandType.HOM.ordinal()); // HOME

	/**
	 * DAA puts DisplayModeType ordinals in the second byte, the same ones the CMD_QAA_* inquiries
	 * use, and also carries WITH_PARAM.
	 */
	public static final int CMD_DAA_HDS = CTR | CMD_1ST(KeyCommandType.DAA.ordinal()) | CMD_2ND(DisplayModeType.HDS.ordinal()) | WITH_PARAM; // DISPLAY ASPECT SELECT:HDS
	public static final int CMD_DAA_HSI = CTR | CMD_1ST(KeyCommandType.DAA.ordinal()) | CMD_2ND(DisplayModeType.HSI.ordinal()) | WITH_PARAM; // DISPLAY ASPECT SELECT:HSI
	public static final int CMD_DAA_OVS = CTR | CMD_1ST(KeyCommandType.DAA.ordinal()) | CMD_2ND(DisplayModeType.OVS.ordinal()) | WITH_PARAM; // DISPLAY ASPECT SELECT:OVERSCAN

	/**
	 * These adjustment commands use the same VPC first byte as the mode selections above. They set
	 * WITH_PARAM, and their PictureModeType ordinal in the second byte matches the one in the
	 * corresponding CMD_QPC_* inquiry.
	 */
	public static final int CMD_VPC_CON = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.CON.ordinal()) | WITH_PARAM; // PICTURE CONTRAST
	public static final int CMD_VPC_BKL = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.BKL.ordinal()) | WITH_PARAM; // PICTURE BACKLIGHT
	public static final int CMD_VPC_BRI = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.BRI.ordinal()) | WITH_PARAM; // PICTURE BRIGHTNESS
	public static final int CMD_VPC_COL = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.COL.ordinal()) | WITH_PARAM; // PICTURE COLOR
	public static final int CMD_VPC_TIN = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.TIN.ordinal()) | WITH_PARAM; // PICTURE TINT
	public static final int CMD_VPC_SHP = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.SHP.ordinal()) | WITH_PARAM; // PICTURE SHARP
	public static final int CMD_VPC_TMP = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.TMP.ordinal()) | WITH_PARAM; // PICTURE COLOR TEMP.
	public static final int CMD_VPC_MGM = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.MGM.ordinal()) | WITH_PARAM; // PICTURE M SELECTION
	public static final int CMD_VPC_XVC = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.XVC.ordinal()) | WITH_PARAM; // PICTURE xv Color
	public static final int CMD_VPC_PEM = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.PEM.ordinal()) | WITH_PARAM; // PICTURE DYNAMIC GAMMA
	public static final int CMD_VPC_AIP = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.AIP.ordinal()) | WITH_PARAM; // PICTURE i-Dynamic
	public static final int CMD_VPC_AIP14 = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.AIP14.ordinal()) | WITH_PARAM; // PICTURE i-Dynamic 2014
	public static final int CMD_VPC_CRM = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.CRM.ordinal()) | WITH_PARAM; // PICTURE COLOR MGR
	public static final int CMD_VPC_REH = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.REH.ordinal()) | WITH_PARAM; // PICTURE RESET H
	public static final int CMD_VPC_2SF = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.TSF.ordinal()) | WITH_PARAM; // PICTURE SKIN TONE
	public static final int CMD_VPC_CAT = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.CAT.ordinal()) | WITH_PARAM; // PICTURE CAT
	public static final int CMD_VPC_VNR = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.VNR.ordinal()) | WITH_PARAM; // PICTURE NR
	public static final int CMD_VPC_MNR = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.MNR.ordinal()) | WITH_PARAM; // PICTURE MPEG NR
	public static final int CMD_VPC_BRE = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.BRE.ordinal()) | WITH_PARAM; // PICTURE BRE
	public static final int CMD_VPC_IFC = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.IFC.ordinal()) | WITH_PARAM; // PICTURE 24FPS
	public static final int CMD_VPC_CSP = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.CSP.ordinal()) | WITH_PARAM; // PICTURE COLOR SPACE
	/**
	 * VWB commands put RgbGainType ordinals in the second byte. These can numerically equal
	 * PictureModeType ordinals used by VPC commands, and only the first byte tells them apart.
	 */
	public static final int CMD_VWB_HIR = CTR | CMD_1ST(KeyCommandType.VWB.ordinal()) | CMD_2ND(RgbGainType.HIR.ordinal()) | WITH_PARAM; // WHITE BALANCE HIGHLIGHT RED
	public static final int CMD_VWB_HIG = CTR | CMD_1ST(KeyCommandType.VWB.ordinal()) | CMD_2ND(RgbGainType.HIG.ordinal()) | WITH_PARAM; // WHITE BALANCE HIGHLIGHT GREEN
	public static final int CMD_VWB_HIB = CTR | CMD_1ST(KeyCommandType.VWB.ordinal()) | CMD_2ND(RgbGainType.HIB.ordinal()) | WITH_PARAM; // WHITE BALANCE HIGHLIGHT BLUE
	public static final int CMD_VWB_LOR = CTR | CMD_1ST(KeyCommandType.VWB.ordinal()) | CMD_2ND(RgbGainType.LOR.ordinal()) | WITH_PARAM; // WHITE BALANCE LOWLIGHT RED
	public static final int CMD_VWB_LOG = CTR | CMD_1ST(KeyCommandType.VWB.ordinal()) | CMD_2ND(RgbGainType.LOG.ordinal()) | WITH_PARAM; // WHITE BALANCE LOWLIGHT GREEN
	public static final int CMD_VWB_LOB = CTR | CMD_1ST(KeyCommandType.VWB.ordinal()) | CMD_2ND(RgbGainType.LOB.ordinal()) | WITH_PARAM; // WHITE BALANCE LOWLIGHT BLUE
	public static final int CMD_VWB_ISL = CTR | CMD_1ST(KeyCommandType.VWB.ordinal()) | CMD_2ND(RgbGainType.ISL.ordinal()) | WITH_PARAM; // WHITE BALANCE Level LOCK

	public static final int CMD_VWB_GNR = CTR | CMD_1ST(KeyCommandType.VWB.ordinal()) | CMD_2ND(RgbGainType.GNR.ordinal()) | WITH_PARAM; // WHITE BALANCE GAIN RED
	public static final int CMD_VWB_GNG = CTR | CMD_1ST(KeyCommandType.VWB.ordinal()) | CMD_2ND(RgbGainType.GNG.ordinal()) | WITH_PARAM; // WHITE BALANCE GAIN GREEN
	public static final int CMD_VWB_GNB = CTR | CMD_1ST(KeyCommandType.VWB.ordinal()) | CMD_2ND(RgbGainType.GNB.ordinal()) | WITH_PARAM; // WHITE BALANCE GAIN BLUE
	public static final int CMD_VPC_HUR = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.HUR.ordinal()) | WITH_PARAM; // PICTURE HUE : Red
	public static final int CMD_VPC_HUG = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.HUG.ordinal()) | WITH_PARAM; // PICTURE HUE : Green
	public static final int CMD_VPC_HUB = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.HUB.ordinal()) | WITH_PARAM; // PICTURE HUE : Blue
	public static final int CMD_VPC_HUY = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.HUY.ordinal()) | WITH_PARAM; // PICTURE HUE : Yellow
	public static final int CMD_VPC_HUC = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.HUC.ordinal()) | WITH_PARAM; // PICTURE HUE : Cyan
	public static final int CMD_VPC_HUM = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.HUM.ordinal()) | WITH_PARAM; // PICTURE HUE : Magenta
	public static final int CMD_VPC_SAR = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.SAR.ordinal()) | WITH_PARAM; // PICTURE SATURATION : Red
	public static final int CMD_VPC_SAG = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.SAG.ordinal()) | WITH_PARAM; // PICTURE SATURATION : Green
	public static final int CMD_VPC_SAB = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.SAB.ordinal()) | WITH_PARAM; // PICTURE SATURATION : Blue
	public static final int CMD_VPC_SAY = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.SAY.ordinal()) | WITH_PARAM; // PICTURE SATURATION : Yellow
	public static final int CMD_VPC_SAC = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.SAC.ordinal()) | WITH_PARAM; // PICTURE SATURATION : Cyan
	public static final int CMD_VPC_SAM = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.SAM.ordinal()) | WITH_PARAM; // PICTURE SATURATION : Magenta
	public static final int CMD_VPC_LMR = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.LMR.ordinal()) | WITH_PARAM; // PICTURE LUMINANCE : Red
	public static final int CMD_VPC_LMG = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.LMG.ordinal()) | WITH_PARAM; // PICTURE LUMINANCE : Green
	public static final int CMD_VPC_LMB = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.LMB.ordinal()) | WITH_PARAM; // PICTURE LUMINANCE : Blue
	public static final int CMD_VPC_LMY = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.LMY.ordinal()) | WITH_PARAM; // PICTURE LUMINANCE : Yellow
	public static final int CMD_VPC_LMC = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.LMC.ordinal()) | WITH_PARAM; // PICTURE LUMINANCE : Cyan
	public static final int CMD_VPC_LMM = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.LMM.ordinal()) | WITH_PARAM; // PICTURE LUMINANCE : Magenta
	public static final int CMD_VPC_BEX = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.BEX.ordinal()) | WITH_PARAM; // PICTURE REFRESH RATE
	public static final int CMD_VPC_GMM = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.GMM.ordinal()) | WITH_PARAM; // PICTURE GAMMA CURVE
	public static final int CMD_VPC_PBR = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.PBR.ordinal()) | WITH_PARAM; // PICTURE ADFEXTEND
	public static final int CMD_VPC_CEM = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.CEM.ordinal()) | WITH_PARAM; // PICTURE COLOR EXTENSION
	public static final int CMD_VPC_AGC = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.AGC.ordinal()) | WITH_PARAM; // PICTURE AUTO GAMMA CURVE
	public static final int CMD_VWB_SLG = CTR | CMD_1ST(KeyCommandType.VWB.ordinal()) | CMD_2ND(RgbGainType.SLG.ordinal()) | WITH_PARAM; // WHITE BALANCE LEVEL LOCK GAIN
	public static final int CMD_VPC_GGN = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.GGN.ordinal()) | WITH_PARAM; // PICTURE GAMMA GAIN
	public static final int CMD_VPC_WLT = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.WLT.ordinal()) | WITH_PARAM; // PICTURE WIDE LOCATION THRESHOLD
	public static final int CMD_VPC_CGU = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.CGU.ordinal()) | WITH_PARAM; // PICTURE GOOD COLOR
	
	public static final int CMD_VPC_PDT = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.PDT.ordinal()) | WITH_PARAM; // PICTURE DEEP BACK LIGHT THRESHOLD
	
	public static final int CMD_VPC_PD2 = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.PD2.ordinal()) | WITH_PARAM; // PICTURE DEEP BACK LIGHT HIGH LIMIT
	public static final int CMD_VPC_DD2 = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.DD2.ordinal()) | WITH_PARAM; // PICTURE DEEP BACK LIGHT LOW LIMIT
	
	/**
	 * Both use MIC as the first byte, but only START carries WITH_PARAM.
	 */
	public static final int CMD_MIC_STA = CTR | CMD_1ST(KeyCommandType.MIC.ordinal()) | CMD_2ND(SessionStateType.STA.ordinal()) | WITH_PARAM; // START SESSION
	public static final int CMD_MIC_END = CTR | CMD_1ST(KeyCommandType.MIC.ordinal()) | CMD_2ND(SessionStateType.END.ordinal()); // END SESSION

	public static final int CMD_VIC_DAY = CTR | CMD_1ST(KeyCommandType.VIC.ordinal()) | CMD_2ND(LightSensorModeType.DAY.ordinal()); // LIGHT SENSOR : DAY
	public static final int CMD_VIC_NIT = CTR | CMD_1ST(KeyCommandType.VIC.ordinal()) | CMD_2ND(LightSensorModeType.NIT.ordinal()); // LIGHT SENSOR : NIGHT
	public static final int CMD_VIC_FIX = CTR | CMD_1ST(KeyCommandType.VIC.ordinal()) | CMD_2ND(LightSensorModeType.FIX.ordinal()); // LIGHT SENSOR : FIX
	public static final int CMD_VIC_CIN = CTR | CMD_1ST(KeyCommandType.VIC.ordinal()) | CMD_2ND(LightSensorModeType.CIN.ordinal()); // LIGHT SENSOR : CINEMA
	public static final int CMD_VIC_AIN = CTR | CMD_1ST(KeyCommandType.VIC.ordinal()) | CMD_2ND(LightSensorModeType.AIN.ordinal()); // LIGHT SENSOR : ADAPTIVE
	
	public static final int CMD_OSP_OSD = CTR | CMD_1ST(KeyCommandType.OSP.ordinal()) | CMD_2ND(OsdType.OSD.ordinal()) | WITH_PARAM; // OSD

	public static final int CMD_VPC_CSM = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.CSM.ordinal()) | WITH_PARAM; // PICTURE BACK LIGHT MODE SELECT:
	public static final int CMD_VPC_BEN = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.BEN.ordinal()) | WITH_PARAM; // PICTURE Backlight Control:Contrast ENHANCE
	public static final int CMD_VPC_TEC = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.TEC.ordinal()) | WITH_PARAM; // PICTURE Backlight Control:Texture

	/**
	 * Of the VSC entries, only 709 carries WITH_PARAM; CIN and STR do not.
	 */
	public static final int CMD_VSC_CIN = CTR | CMD_1ST(KeyCommandType.VSC.ordinal()) | CMD_2ND(ColorSpaceType.CIN.ordinal()); // COLOR SPACE:CIN
	public static final int CMD_VSC_709 = CTR | CMD_1ST(KeyCommandType.VSC.ordinal()) | CMD_2ND(ColorSpaceType.CLIPER_709.ordinal()) | WITH_PARAM; // COLOR SPACE:709
	
	public static final int CMD_VPC_LTB = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.LTB.ordinal()) | WITH_PARAM; // PICTURE LED Local Dimming:BRIGHTNESS
	public static final int CMD_VPC_BLB = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.BLB.ordinal()) | WITH_PARAM; // PICTURE Backlight Control:Brightness LOCK
	public static final int CMD_VPC_CAI = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.CAI.ordinal()) | WITH_PARAM; // PICTURE Backlight Control:Contrast AI

	public static final int CMD_VSC_STR = CTR | CMD_1ST(KeyCommandType.VSC.ordinal()) | CMD_2ND(ColorSpaceType.STR.ordinal()); // COLOR SPACE:STR
	public static final int CMD_VPC_AUT = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.AUT.ordinal());// PICTURE SMART MODE:AUTO
	public static final int CMD_VPC_LIV = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.LIV.ordinal());// PICTURE SMART MODE:LIVING
	public static final int CMD_VPC_MON = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.MON.ordinal());// PICTURE SMART MODE:PC MONITOR

	public static final int CMD_VPC_DRR = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.DRR.ordinal()) | WITH_PARAM;// PICTURE Dynamic Range:GAMUT MAPPING GAIN
	public static final int CMD_VPC_CR2 = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.CR2.ordinal()) | WITH_PARAM;// PICTURE Dynamic Range:Contrast Restore Limit
	public static final int CMD_VPC_BBL = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.BBL.ordinal()) | WITH_PARAM;// PICTURE Low Brightness Black Hold
	public static final int CMD_VPC_BRD = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.BRD.ordinal()) | WITH_PARAM;// PICTURE Backlight Gamma Gain
	public static final int CMD_VPC_FSM = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.FSM.ordinal()) | WITH_PARAM;// PICTURE Frame Smooth 
	public static final int CMD_VPC_CMT = CTR | CMD_1ST(KeyCommandType.VPC.ordinal()) | CMD_2ND(PictureModeType.CMT.ordinal()) | WITH_PARAM;// PICTURE Contrast Midtone
	
	/**
	 * Inquiries put QuickSettingType ordinals in the first byte, which is a different enum from
	 * KeyCommandType. A control PAC and an inquiry PAC can therefore share a low byte and differ
	 * only in CTR versus INQ.
	 */
	public static final int CMD_QPW = INQ | CMD_1ST(QuickSettingType.QPW.ordinal()); // POWER
	public static final int CMD_QAV = INQ | CMD_1ST(QuickSettingType.QAV.ordinal()); // INPUT SOURCE
	public static final int CMD_QAM = INQ | CMD_1ST(QuickSettingType.QAM.ordinal()); // MUTE STATUS
	public static final int CMD_QAS = INQ | CMD_1ST(QuickSettingType.QAS.ordinal()); // SPEAKER STATUS
	public static final int CMD_QMI = INQ | CMD_1ST(QuickSettingType.QMI.ordinal()); // IMAGE MODE
	public static final int CMD_QIL = INQ | CMD_1ST(QuickSettingType.QIL.ordinal()); // OSD LANGUAGE
	public static final int CMD_QPC = INQ | CMD_1ST(QuickSettingType.QPC.ordinal());
	public static final int CMD_QIF = INQ | CMD_1ST(QuickSettingType.QIF.ordinal());
	public static final int CMD_QGB = INQ | CMD_1ST(QuickSettingType.QGB.ordinal());

	/**
	 * Uses the same DisplayModeType second bytes as CMD_DAA_*, but a QuickSettingType first byte
	 * and no WITH_PARAM.
	 */
	public static final int CMD_QAA_HDS = INQ | CMD_1ST(QuickSettingType.QAA.ordinal()) | CMD_2ND(DisplayModeType.HDS.ordinal());// 	DISPLAY ASPECT MODE:HDS
	public static final int CMD_QAA_HSI = INQ | CMD_1ST(QuickSettingType.QAA.ordinal()) | CMD_2ND(DisplayModeType.HSI.ordinal());// 	DISPLAY ASPECT MODE:HSI
	public static final int CMD_QAA_OVS = INQ | CMD_1ST(QuickSettingType.QAA.ordinal()) | CMD_2ND(DisplayModeType.OVS.ordinal());// 	DISPLAY ASPECT MODE:OVS

	/**
	 * The second byte equals that of the CMD_VPC_* entry with the same suffix. This lets the
	 * checkCmd* helpers classify a control and its inquiry alike.
	 */
	public static final int CMD_QPC_CON = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.CON.ordinal());//	// PICTURE ADJUSTMENT PARAM : PICTURE CONTRAST
	public static final int CMD_QPC_BKL = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.BKL.ordinal());//	// PICTURE ADJUSTMENT PARAM : BACKLIGHT
	public static final int CMD_QPC_BRI = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.BRI.ordinal());//	// PICTURE ADJUSTMENT PARAM : BRIGHTNESS
	public static final int CMD_QPC_COL = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.COL.ordinal());//	// PICTURE ADJUSTMENT PARAM : COLOR
	public static final int CMD_QPC_TIN = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.TIN.ordinal());//	// PICTURE ADJUSTMENT PARAM : TINT
	public static final int CMD_QPC_SHP = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.SHP.ordinal());//	// PICTURE ADJUSTMENT PARAM : SHARPNESS
	public static final int CMD_QPC_TMP = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.TMP.ordinal());//	// PICTURE ADJUSTMENT PARAM : COLOR TEMPERATURE
	public static final int CMD_QPC_MGM = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.MGM.ordinal());//	// PICTURE ADJUSTMENT PARAM : M SELECTION
	public static final int CMD_QPC_XVC = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.XVC.ordinal());//	// PICTURE ADJUSTMENT PARAM : XV COLOR
	public static final int CMD_QPC_PEM = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.PEM.ordinal());//	// PICTURE ADJUSTMENT PARAM : DYNAMIC GAMMA
	public static final int CMD_QPC_AIP = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.AIP.ordinal());//	// PICTURE ADJUSTMENT PARAM : i-Dynamic
	public static final int CMD_QPC_AIP14 = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.AIP14.ordinal());//	// PICTURE ADJUSTMENT PARAM : i-Dynamic 2014
	public static final int CMD_QPC_CRM = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.CRM.ordinal());//	// PICTURE ADJUSTMENT PARAM : COLOR MGR
	public static final int CMD_QPC_REH = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.REH.ordinal());//	// PICTURE ADJUSTMENT PARAM : RESET H
	public static final int CMD_QPC_2SF = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.TSF.ordinal());//	// PICTURE ADJUSTMENT PARAM : SKIN TONE
	public static final int CMD_QPC_CAT = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.CAT.ordinal());//	// PICTURE ADJUSTMENT PARAM : CAT
	public static final int CMD_QPC_VNR = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.VNR.ordinal());//	// PICTURE ADJUSTMENT PARAM : NR
	public static final int CMD_QPC_MNR = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.MNR.ordinal());//	// PICTURE ADJUSTMENT PARAM : MPEG NR
	public static final int CMD_QPC_BRE = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.BRE.ordinal());//	// PICTURE ADJUSTMENT PARAM : BRE
	public static final int CMD_QPC_IFC = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.IFC.ordinal());//	// PICTURE ADJUSTMENT PARAM : 24FPS
	public static final int CMD_QPC_CSP = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.CSP.ordinal());//	// PICTURE ADJUSTMENT PARAM : COLOR SPACE
	/**
	 * These share their RgbGainType second bytes with the matching CMD_VWB_* controls, so
	 * checkCmdWhiteBalanceGain classifies both.
	 */
	public static final int CMD_QWB_HIR = INQ | CMD_1ST(QuickSettingType.QWB.ordinal()) | CMD_2ND(RgbGainType.HIR.ordinal());//	// WHITE BALANCE ADJUSTMENT PARAM : HIGHLIGHT RED
	public static final int CMD_QWB_HIG = INQ | CMD_1ST(QuickSettingType.QWB.ordinal()) | CMD_2ND(RgbGainType.HIG.ordinal());//	// WHITE BALANCE ADJUSTMENT PARAM : HIGHLIGHT GREEN
	public static final int CMD_QWB_HIB = INQ | CMD_1ST(QuickSettingType.QWB.ordinal()) | CMD_2ND(RgbGainType.HIB.ordinal());//	// WHITE BALANCE ADJUSTMENT PARAM : HIGHLIGHT BLUE
	public static final int CMD_QWB_LOR = INQ | CMD_1ST(QuickSettingType.QWB.ordinal()) | CMD_2ND(RgbGainType.LOR.ordinal());//	// WHITE BALANCE ADJUSTMENT PARAM : LOWLIGHT RED
	public static final int CMD_QWB_LOG = INQ | CMD_1ST(QuickSettingType.QWB.ordinal()) | CMD_2ND(RgbGainType.LOG.ordinal());//	// WHITE BALANCE ADJUSTMENT PARAM : LOWLIGHT GREEN
	public static final int CMD_QWB_LOB = INQ | CMD_1ST(QuickSettingType.QWB.ordinal()) | CMD_2ND(RgbGainType.LOB.ordinal());//	// WHITE BALANCE ADJUSTMENT PARAM : LOWLIGHT BLUE
	public static final int CMD_QWB_ISL = INQ | CMD_1ST(QuickSettingType.QWB.ordinal()) | CMD_2ND(RgbGainType.ISL.ordinal());//	// WHITE BALANCE ADJUSTMENT Level LOCK 

	public static final int CMD_QWB_GNR = INQ | CMD_1ST(QuickSettingType.QWB.ordinal()) | CMD_2ND(RgbGainType.GNR.ordinal());//	// WHITE BALANCE ADJUSTMENT PARAM : GAIN RED
	public static final int CMD_QWB_GNG = INQ | CMD_1ST(QuickSettingType.QWB.ordinal()) | CMD_2ND(RgbGainType.GNG.ordinal());//	// WHITE BALANCE ADJUSTMENT PARAM : GAIN GREEN
	public static final int CMD_QWB_GNB = INQ | CMD_1ST(QuickSettingType.QWB.ordinal()) | CMD_2ND(RgbGainType.GNB.ordinal());//	// WHITE BALANCE ADJUSTMENT PARAM : GAIN BLUE
	public static final int CMD_QPC_HUR = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.HUR.ordinal());//	// PICTURE ADJUSTMENT PARAM : HUE : Red
	public static final int CMD_QPC_HUG = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.HUG.ordinal());//	// PICTURE ADJUSTMENT PARAM : HUE : Green
	public static final int CMD_QPC_HUB = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.HUB.ordinal());//	// PICTURE ADJUSTMENT PARAM : HUE : Blue
	public static final int CMD_QPC_HUY = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.HUY.ordinal());//	// PICTURE ADJUSTMENT PARAM : HUE : Yellow
	public static final int CMD_QPC_HUC = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.HUC.ordinal());//	// PICTURE ADJUSTMENT PARAM : HUE : Cyan
	public static final int CMD_QPC_HUM = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.HUM.ordinal());//	// PICTURE ADJUSTMENT PARAM : HUE : Magenta
	public static final int CMD_QPC_SAR = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.SAR.ordinal());//	// PICTURE ADJUSTMENT PARAM : SATURATION : Red
	public static final int CMD_QPC_SAG = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.SAG.ordinal());//	// PICTURE ADJUSTMENT PARAM : SATURATION : Green
	public static final int CMD_QPC_SAB = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.SAB.ordinal());//	// PICTURE ADJUSTMENT PARAM : SATURATION : Blue
	public static final int CMD_QPC_SAY = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.SAY.ordinal());//	// PICTURE ADJUSTMENT PARAM : SATURATION : Yellow
	public static final int CMD_QPC_SAC = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.SAC.ordinal());//	// PICTURE ADJUSTMENT PARAM : SATURATION : Cyan
	public static final int CMD_QPC_SAM = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.SAM.ordinal());//	// PICTURE ADJUSTMENT PARAM : SATURATION : Magenta
	public static final int CMD_QPC_LMR = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.LMR.ordinal());//	// PICTURE ADJUSTMENT PARAM : LUMINANCE : Red
	public static final int CMD_QPC_LMG = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.LMG.ordinal());//	// PICTURE ADJUSTMENT PARAM : LUMINANCE : Green
	public static final int CMD_QPC_LMB = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.LMB.ordinal());//	// PICTURE ADJUSTMENT PARAM : LUMINANCE : Blue
	public static final int CMD_QPC_LMY = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.LMY.ordinal());//	// PICTURE ADJUSTMENT PARAM : LUMINANCE : Yellow
	public static final int CMD_QPC_LMC = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.LMC.ordinal());//	// PICTURE ADJUSTMENT PARAM : LUMINANCE : Cyan
	public static final int CMD_QPC_LMM = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.LMM.ordinal());//	// PICTURE ADJUSTMENT PARAM : LUMINANCE : Magenta
	public static final int CMD_QPC_BEX = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.BEX.ordinal());//	// PICTURE ADJUSTMENT PARAM : REFRESH RATE
	public static final int CMD_QPC_GMM = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.GMM.ordinal());//	// PICTURE ADJUSTMENT PARAM : GAMMA CURVE
	public static final int CMD_QPC_PBR = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.PBR.ordinal());//	// PICTURE ADJUSTMENT PARAM : ADFEXTEND
	public static final int CMD_QPC_CEM = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.CEM.ordinal());//	// PICTURE ADJUSTMENT PARAM : COLOR EXTENSION
	public static final int CMD_QPC_AGC = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.AGC.ordinal());//	// PICTURE ADJUSTMENT PARAM : AUTO GAMMA CURVE
	public static final int CMD_QWB_SLG = INQ | CMD_1ST(QuickSettingType.QWB.ordinal()) | CMD_2ND(RgbGainType.SLG.ordinal());//	// WHITE BALANCE ADJUSTMENT Level LOCK GAIN 
	public static final int CMD_QPC_GGN = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.GGN.ordinal());//	// PICTURE ADJUSTMENT PARAM : GAMMA GAIN
	public static final int CMD_QPC_WLT = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.WLT.ordinal());//	// PICTURE ADJUSTMENT PARAM : WIDE LOCATION THRESHOLD
	public static final int CMD_QPC_CGU = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.CGU.ordinal());//	// PICTURE ADJUSTMENT PARAM : GOOD COLOR
	public static final int CMD_QPC_PDT = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.PDT.ordinal());//	// PICTURE ADJUSTMENT PARAM : DEEP BACK LIGHT THRESHOLD

	public static final int CMD_QPC_PD2 = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.PD2.ordinal());//	// PICTURE ADJUSTMENT PARAM : DEEP BACK LIGHT HIGH LIMIT
	public static final int CMD_QPC_DD2 = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.DD2.ordinal());//	// PICTURE ADJUSTMENT PARAM : DEEP BACK LIGHT LOW LIMIT

	
	/**
	 * Uses the same OsdType second byte as CMD_OSP_OSD, but a QuickSettingType first byte and no
	 * WITH_PARAM.
	 */
	public static final int CMD_QSP_OSD = INQ | CMD_1ST(QuickSettingType.QSP.ordinal()) | CMD_2ND(OsdType.OSD.ordinal());//	// QUICK SET OSD

	public static final int CMD_MDL = INQ | CMD_1ST(QuickSettingType.MDL.ordinal()); // MODEL

	public static final int CMD_QPC_CSM = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.CSM.ordinal());//	// PICTURE BACK LIGHT
	
	public static final int CMD_QPC_BEN = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.BEN.ordinal());//	// Backlight Control:Contrast ENHANCE
	public static final int CMD_QPC_TEC = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.TEC.ordinal());//	// Backlight Control:Texture   
	
	public static final int CMD_QSC_709 = INQ | CMD_1ST(QuickSettingType.QSC.ordinal()) | CMD_2ND(ColorSpaceType.CLIPER_709.ordinal());//	// COLOR SPACE-709


	public static final int CMD_QRH = INQ | CMD_1ST(QuickSettingType.QRH.ordinal());// RH
	public static final int CMD_QRV = INQ | CMD_1ST(QuickSettingType.QRV.ordinal());// RV
	public static final int CMD_QIP = INQ | CMD_1ST(QuickSettingType.QIP.ordinal());// IP
	public static final int CMD_QHZ = INQ | CMD_1ST(QuickSettingType.QHZ.ordinal());// HZ
	public static final int CMD_QCS = INQ | CMD_1ST(QuickSettingType.QCS.ordinal());// CS
	public static final int CMD_QBT = INQ | CMD_1ST(QuickSettingType.QBT.ordinal());// BT
	
	public static final int CMD_QPC_LTB = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.LTB.ordinal());//	// LED Local Dimming-->Brightness
	public static final int CMD_QPC_BLB = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.BLB.ordinal());//	// Backlight Control:Brightness Lock
	public static final int CMD_QPC_CAI = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.CAI.ordinal());//	// Backlight Control:Contrast AI 
	

	public static final int CMD_QPL = INQ |CMD_1ST(QuickSettingType.QPL.ordinal()); // IMAGE MODE LIST
	
	public static final int CMD_QPC_DRR = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.DRR.ordinal());//	// Dynamic Range:GAMUTMAPPING GAIN
	public static final int CMD_QPC_CR2 = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.CR2.ordinal());//	// Dynamic Range:Contrast Restore Limit
	public static final int CMD_QPC_BBL = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.BBL.ordinal());//	// Low Brightness Black Hold
	public static final int CMD_QPC_BRD = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.BRD.ordinal());//	// Backlight Gamma Gain
	public static final int CMD_QPC_FSM = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.FSM.ordinal());//	// Frame Smooth
	public static final int CMD_QPC_CMT = INQ | CMD_1ST(QuickSettingType.QPC.ordinal()) | CMD_2ND(PictureModeType.CMT.ordinal());//	// Contrast Midtone
	/**
	 * KeyCommand ordinal uses the lowest byte of the PAC. <br>
	 * Note : CMD_1ST max 255 command.
	 * @param id
	 * @return CMD_1ST
	 */
	private static int CMD_1ST(int id) {
		return id;
	}

	/**
	 * Sub command ordinal (PictureMode and others) uses the second byte of the PAC,
	 * so the ordinal must be less than 0x100.
	 * @param id
	 * @return CMD_2ND
	 */
	private static int CMD_2ND(int id) {
		return id << 8;
	}

	/**
	 * @param id
	 * @return CMD_3RD
	 */
	private static int CMD_3RD(int id) {
		return id << 16;
	}

	/**
	 * @return KeyCommand.ordinal()
	 */
	private static int getCMD1ST(int id) {
		return id & 0xFF;
	}

	/**
	 * @return KeyCommand2nd use in Settings etc.
	 */
	private static int getCMD2ND(int id) {
		return (id >> 8) & 0xFF;
	}

	/**
	 * @return KeyCommand3rd
	 */
	private static int getCMD3RD(int id) {
		return (id >> 16) & 0xFF;
	}

	/**
	 * Keeps the flag byte and the first and second bytes, and clears only the third byte. For
	 * example, 0x11070A05 becomes 0x11000A05.
	 */
	private static final int CMDID_MASK = 0xFF00FFFF;
	private static final int CMD_MASK = 0xFF;
	
	/**
	 * @return remove KeyCommand3rd
	 */
	public static int maskCmdId(int id) {
		return id & CMDID_MASK;
	}

	/**
	 * The value is ORed into bits 16-23 without clearing them first, so calling this twice on the
	 * same PAC merges both values bitwise. To replace a value, pass the result of maskCmdId
	 * instead. The value must be 0..255: 0x1FF would also set bit 24, the WITH_PARAM flag, and a
	 * negative value such as -1 sets every bit from 16 upward, CTR and INQ included.
	 */
	public static int setAdditionalInformation(int id, int value) {
		return id | CMD_3RD(value);
	}

	/**
	 * Returns 0 both when nothing was set and when 0 was set; the two cases cannot be told apart.
	 */
	public static int getAdditionalInformation(int id) {
		return getCMD3RD(id);
	}
	
	/**
	 * @return true:PAC is a HUE command, otherwise false
	 */
	public static boolean checkCmdHue(int pac) {
		int pactype = getCMD2ND(pac);
		if (PictureModeType.HUR.ordinal() <= pactype && pactype <= PictureModeType.HUM.ordinal()) return true;
		return false;
	}
	
	/**
	 * @return true:PAC is a SATURATION command, otherwise false
	 */
	public static boolean checkCmdSaturation(int pac) {
		int pactype = getCMD2ND(pac);
		if (PictureModeType.SAR.ordinal() <= pactype && pactype <= PictureModeType.SAM.ordinal()) return true;
		return false;
	}
	
	/**
	 * @return true:PAC is a LUMINANCE command, otherwise false
	 */
	public static boolean checkCmdLuminance(int pac) {
		int pactype = getCMD2ND(pac);
		if (PictureModeType.LMR.ordinal() <= pactype && pactype <= PictureModeType.LMM.ordinal()) return true;
		return false;
	}
	
	/**
	 * @return true:PAC is GMM, otherwise false
	 */
	public static boolean checkCmdGammaCurve(int pac) {
		int pactype = getCMD2ND(pac);
		return pactype == PictureModeType.GMM.ordinal();
	}
	
	/**
	 * @return true:PAC is a WHITE BALANCE GAIN command, otherwise false
	 */
	public static boolean checkCmdWhiteBalanceGain(int pac) {
		int pactype = getCMD2ND(pac);
		if (RgbGainType.GNR.ordinal() <= pactype && pactype <= RgbGainType.GNB.ordinal()) return true;
		return false;
	}
	
	/**
	 * @return true:PAC is GGN, otherwise false
	 */
	public static boolean checkCmdGammaGain(int pac) {
		int pactype = getCMD2ND(pac);
		return pactype == PictureModeType.GGN.ordinal();
	}
}
