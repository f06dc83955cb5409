/*
 * Holds one device's discovered properties as plain mutable fields: identifiers, URLs, numeric
 * codes, two float versions, two raw lists and many capability flags. Each field is written only
 * by its setter and read back by its getter, with no validation, conversion or cross-field checks,
 * so callers that fill it must keep the flags and identifiers consistent. No method synchronizes,
 * so an instance shared across threads has no built-in ordering of reads and writes.
 */
package com.zennolor.pavc.viera.service.data;

import java.util.ArrayList;

public class VieraData {

	/**
	 * Placeholder the constructor gives mFriendlyName, so getFriendlyName returns this text rather
	 * than null until a name is set.
	 */
	private static final String NO_STIRING = "NO STRING";

	@SuppressWarnings("unused")
	private static final String TAG = "VieraData";

	/**
	 * The constructor does not assign this field, so it stays null until setDeviceType runs.
	 */
	private String mDeviceType;

	private String mDmrUuid;

	private String mDmsUuid;

	private String mFriendlyName;

	/**
	 * Left out of the constructor, so it is false until setMessage is called.
	 */
	private boolean mMessage;

	/**
	 * Raw list held by reference: null until setKeyTypeList runs, after which the getter returns
	 * the very list that was passed in, so changes made by either side are shared.
	 */
	private ArrayList mKeyTypeList;

	private ArrayList mPadTypeList;

	private int mImageId;

	private int mMarket;

	private int mMy;

	private boolean mAppLauncher;

	/**
	 * Not assigned in the constructor, so it is false by Java default until set.
	 */
	private boolean mHas720PDms;

	private boolean mHasTvMute;

	private boolean mHasSimpleMode;

	private boolean mHasBrowser;

	private boolean mHasRecDms;

	private boolean mHasVgaDms;

	private boolean mHasDms;

	private boolean mHasDmr;

	private boolean mHasGamePad;

	private boolean mHasMac;

	private boolean mHasLiveView;

	private boolean mHasWakeOnLan;

	private boolean mHasPower;

	private int mPanel;

	private int mPanelDetail;

	private String mUrl;

	@SuppressWarnings("unused")
	private String mUrlBase;

	private String mNotifyUrl;

	/**
	 * Both versions start at 0 and accept any float, including negative values or NaN, since no
	 * setter checks them.
	 */
	private float mNrcVersion;

	private boolean mHasVector;

	private boolean mPac;

	/**
	 * Like the 720P flag, this one relies on the Java default of false rather than an explicit
	 * start value.
	 */
	private boolean mHasMediaDms;

	private String mNrcUuid;

	private boolean mOwnPlay;

	private String mPacUuid;

	private float mPacVersion;

	private boolean mVoice;

	private boolean mMultiTuner;

	private boolean mHasUpBrowser;

	private String mUuid;

	private boolean mHasUpDms;

	private String mNrcId;
	
	private boolean mHasMhc;
	
	private boolean mHasTvAnyWhere;
	
	private boolean mHasTvAnyTime;
	
	private String mMhcDevId;

	/**
	 * Every value set here equals the Java default except mFriendlyName; device type, message,
	 * 720P, media and base URL are skipped and keep defaults, so a fresh object differs from an
	 * all-default one only in the friendly name.
	 */
	public VieraData() {
		mUrl = null;
		mImageId = 0;
		mFriendlyName = NO_STIRING;
		mUuid = null;
		mNrcVersion = 0.00000F;
		mPacVersion = 0.00000F;
		mKeyTypeList = null;
		mPadTypeList = null;
		mMarket = 0;
		mPanel = 0;
		mPanelDetail = 0;
		mMy = 0;
		mHasPower = false;
		mHasDmr = false;
		mHasDms = false;
		mHasRecDms = false;
		mHasVgaDms = false;
		mHasGamePad = false;
		mHasVector = false;
		mHasMac = false;
		mHasBrowser = false;
		mHasTvMute = false;
		mHasLiveView = false;
		mHasWakeOnLan = false;
		mAppLauncher = false;
		mPac = false;
		mVoice = false;
		mOwnPlay = false;
		mDmsUuid = null;
		mDmrUuid = null;
		mNrcUuid = null;
		mPacUuid = null;
		mMhcDevId = null;
		mMultiTuner = false;
		mNotifyUrl = null;
		mHasUpBrowser = false;
		mNrcId = null;
		mHasUpDms = false;
		mHasSimpleMode = false;
		mHasMhc = false;
		mHasTvAnyWhere = false;
		mHasTvAnyTime = false;
	}

	public String getDeviceType() {
		return mDeviceType;
	}

	public String getDmrUuid() {
		return mDmrUuid;
	}

	public String getDmsUuid() {
		return mDmsUuid;
	}

	/**
	 * Returns the placeholder on a fresh object, or null if setFriendlyName was given null.
	 */
	public String getFriendlyName() {
		return mFriendlyName;
	}

	public int getImageId() {
		return mImageId;
	}

	/**
	 * Returns null on a fresh object; the raw type means element types are not checked at compile
	 * time, so callers must cast.
	 */
	public ArrayList getKeyTypeList() {
		return mKeyTypeList;
	}

	public int getMarket() {
		return mMarket;
	}

	public String getMhcDevId() {
		return mMhcDevId;
	}

	public int getMy() {
		return mMy;
	}

	public String getNotifyUrl() {
		return mNotifyUrl;
	}

	public String getNrcId() {
		return mNrcId;
	}

	public String getNrcUuid() {
		return mNrcUuid;
	}

	public float getNrcVersion() {
		return mNrcVersion;
	}

	public String getPacUuid() {
		return mPacUuid;
	}

	public float getPacVersion() {
		return mPacVersion;
	}

	/**
	 * Same sharing rule as the key list: null until set, otherwise the caller's own list.
	 */
	public ArrayList getPadTypeList() {
		return mPadTypeList;
	}

	public int getPanel() {
		return mPanel;
	}

	public int getPanelDetail() {
		return mPanelDetail;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getUuid() {
		return mUuid;
	}

	public boolean has720PDms() {
		return mHas720PDms;
	}

	/**
	 * Reads mAppLauncher; app launcher, own play, pac and voice keep their flags in fields without
	 * the Has prefix that the other flags use.
	 */
	public boolean hasAppLauncher() {
		return mAppLauncher;
	}

	public boolean hasBrowser() {
		return mHasBrowser;
	}

	public boolean hasDmr() {
		return mHasDmr;
	}

	public boolean hasDms() {
		return mHasDms;
	}

	public boolean hasGamePad() {
		return mHasGamePad;
	}

	public boolean hasLiveView() {
		return mHasLiveView;
	}

	public boolean hasMac() {
		return mHasMac;
	}

	public boolean hasMediaDms() {
		return mHasMediaDms;
	}

	public boolean hasMhc() {
		return mHasMhc;
	}

	public boolean hasOwnPlay() {
		return mOwnPlay;
	}

	public boolean hasPac() {
		return mPac;
	}

	public boolean hasPower() {
		return mHasPower;
	}

	public boolean hasRecDms() {
		return mHasRecDms;
	}

	public boolean hasSimpleMode() {
		return mHasSimpleMode;
	}

	public boolean hasTvAnyTime() {
		return mHasTvAnyTime;
	}

	public boolean hasTvAnyWhere() {
		return mHasTvAnyWhere;
	}

	public boolean hasTvMute() {
		return mHasTvMute;
	}

	public boolean hasUpBrowser() {
		return mHasUpBrowser;
	}

	public boolean hasUpDms() {
		return mHasUpDms;
	}

	public boolean hasVector() {
		return mHasVector;
	}

	public boolean hasVgaDms() {
		return mHasVgaDms;
	}

	public boolean hasVoice() {
		return mVoice;
	}

	public boolean hasWakeOnLan() {
		return mHasWakeOnLan;
	}

	/**
	 * Reads a flag that starts false only by Java default, not by the constructor.
	 */
	public boolean isMessage() {
		return mMessage;
	}

	public boolean isMultiTuner() {
		return mMultiTuner;
	}

	/**
	 * Setters assign the argument directly with no null, range or duplicate check, so null strings
	 * and lists are stored as given.
	 */
	public void setDeviceType(String deviceType) {
		mDeviceType = deviceType;
	}

	public void setDmrUuid(String dmrUuid) {
		mDmrUuid = dmrUuid;
	}

	public void setDmsUuid(String dmsUuid) {
		mDmsUuid = dmsUuid;
	}

	/**
	 * Passing null replaces the placeholder, after which getFriendlyName returns null.
	 */
	public void setFriendlyName(String friendlyName) {
		mFriendlyName = friendlyName;
	}

	public void setHas720PDms(boolean has720PDms) {
		mHas720PDms = has720PDms;
	}

	public void setHasAppLauncher(boolean appLauncher) {
		mAppLauncher = appLauncher;
	}

	public void setHasBrowser(boolean hasBrowser) {
		mHasBrowser = hasBrowser;
	}

	public void setHasDmr(boolean hasDmr) {
		mHasDmr = hasDmr;
	}

	public void setHasDms(boolean hasDms) {
		mHasDms = hasDms;
	}

	public void setHasGamePad(boolean hasGamePad) {
		mHasGamePad = hasGamePad;
	}

	public void setHasLiveView(boolean hasLiveView) {
		mHasLiveView = hasLiveView;
	}

	public void setHasMac(boolean hasMac) {
		mHasMac = hasMac;
	}

	public void setHasMediaDms(boolean hasMediaDms) {
		mHasMediaDms = hasMediaDms;
	}

	public void setHasMhc(boolean hasMhc) {
		mHasMhc = hasMhc;
	}

	public void setHasOwnPlay(boolean hasOwnPlay) {
		mOwnPlay = hasOwnPlay;
	}

	public void setHasPac(boolean pac) {
		mPac = pac;
	}

	public void setHasPower(boolean hasPower) {
		mHasPower = hasPower;
	}

	public void setHasRecDms(boolean recDms) {
		mHasRecDms = recDms;
	}

	public void setHasSimpleMode(boolean hasSimpleMode) {
		mHasSimpleMode = hasSimpleMode;
	}

	public void setHasTvAnyTime(boolean hasTvAnyTime) {
		mHasTvAnyTime = hasTvAnyTime;
	}

	public void setHasTvAnyWhere(boolean hasTvAnyWhere) {
		mHasTvAnyWhere = hasTvAnyWhere;
	}

	public void setHasTvMute(boolean hasTvMute) {
		mHasTvMute = hasTvMute;
	}

	public void setHasUpBrowser(boolean hasUpBrowser) {
		mHasUpBrowser = hasUpBrowser;
	}

	public void setHasUpDms(boolean hasUpDms) {
		mHasUpDms = hasUpDms;
	}

	public void setHasVector(boolean hasVector) {
		mHasVector = hasVector;
	}

	public void setHasVgaDms(boolean vgaDms) {
		mHasVgaDms = vgaDms;
	}

	public void setHasVoice(boolean hasVoice) {
		mVoice = hasVoice;
	}

	public void setHasWakeOnLan(boolean hasWakeOnLan) {
		mHasWakeOnLan = hasWakeOnLan;
	}

	public void setImageId(int imageId) {
		mImageId = imageId;
	}

	/**
	 * Stores the caller's list itself, so later edits to that list show through getKeyTypeList.
	 */
	public void setKeyTypeList(ArrayList keyTypeList) {
		mKeyTypeList = keyTypeList;
	}

	public void setMarket(int market) {
		mMarket = market;
	}

	public void setMessage(boolean message) {
		mMessage = message;
	}

	public void setMhcDevId(String mhcDevId) {
		mMhcDevId = mhcDevId;
	}

	public void setMultiTuner(boolean multiTuner) {
		mMultiTuner = multiTuner;
	}

	public void setMy(int my) {
		mMy = my;
	}

	public void setNotifyUrl(String notifyUrl) {
		mNotifyUrl = notifyUrl;
	}

	public void setNrcId(String nrcId) {
		mNrcId = nrcId;
	}

	public void setNrcUuid(String nrcUuid) {
		mNrcUuid = nrcUuid;
	}

	/**
	 * Accepts any float with no check; 0 remains the value until this runs.
	 */
	public void setNrcVersion(float nrcVer) {
		mNrcVersion = nrcVer;
	}

	public void setPacUuid(String pacUuid) {
		mPacUuid = pacUuid;
	}

	public void setPacVersion(float pacVer) {
		mPacVersion = pacVer;
	}

	/**
	 * Keeps the caller's list by reference, like setKeyTypeList.
	 */
	public void setPadTypeList(ArrayList padTypeList) {
		mPadTypeList = padTypeList;
	}

	public void setPanel(int panel) {
		mPanel = panel;
	}

	public void setPanelDetail(int panelDetail) {
		mPanelDetail = panelDetail;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	/**
	 * The device uuid is separate from the DMR, DMS, NRC and PAC uuids; setting one leaves the
	 * others unchanged.
	 */
	public void setUuid(String uuid) {
		mUuid = uuid;
	}
}
