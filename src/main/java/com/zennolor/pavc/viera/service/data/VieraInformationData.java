/*
 * Holds one device's settings and moves them between three forms: the object itself, an Android
 * Parcel and SharedPreferences. The settings are capability flags, identifiers, version numbers,
 * integer codes and two enum settings. writeToParcel and readFromParcel walk the fields in one
 * fixed order, and that order is the only thing linking a written parcel to its reading. save,
 * load and remove share one set of preference keys. Both stores keep enums as ordinals and
 * booleans in their own encodings. Several fields travel only through the parcel and are never
 * saved to preferences.
 */
package com.zennolor.pavc.viera.service.data;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import com.zennolor.pavc.viera.vieraremote2.common.PadVersion;
import com.zennolor.pavc.viera.vieraremote2.Region;

public class VieraInformationData implements Parcelable {
	
	private static final int FALSE = 0;
	private static final int TRUE = 1;
	
	/**
	 * Public, unlike the other keys, so code outside the class can name the stored UUID entry;
	 * load, save and remove use it together with the private keys below.
	 */
	public static final String PREFERENCE_KEY_UUID = "KEY_UUID";
	
	/**
	 * Each key names one preference entry, and every key here is written by save, read by load and
	 * cleared by remove; a new key added to only one of those methods would leave an entry that is
	 * never read, never written or never cleared.
	 */
	private static final String PREFERENCE_KEY_FRIENDLY_NAME	= "KEY_FRIENDLY_NAME";
	private static final String PREFERENCE_KEY_DESTINATION		= "KEY_DESTINATION";
	private static final String PREFERENCE_KEY_POWER			= "KEY_POWER";
	private static final String PREFERENCE_KEY_DMR				= "KEY_DMR";
	private static final String PREFERENCE_KEY_DMS				= "KEY_DMS";
	private static final String PREFERENCE_KEY_REC_DMS			= "KEY_REC_DMS";
	private static final String PREFERENCE_KEY_VGA_DMS			= "KEY_VGA_DMS";
	private static final String PREFERENCE_KEY_GAMEPAD			= "KEY_GAMEPAD";
	private static final String PREFERENCE_KEY_CURSOR			= "KEY_CURSOR";
	private static final String PREFERENCE_KEY_BROWSER			= "KEY_BROWSER";
	private static final String PREFERENCE_KEY_MAC				= "KEY_MAC";
	private static final String PREFERENCE_KEY_LIVE_VIEW_DMS	= "KEY_LIVE_VIEW_DMS";
	private static final String PREFERENCE_KEY_TV_MUTE			= "KEY_TV_MUTE";
	private static final String PREFERENCE_KEY_WOL				= "KEY_WOL";
	private static final String PREFERENCE_KEY_APP_LAUNCHER		= "KEY_APP_LAUNCHER";
	private static final String PREFERENCE_KEY_APP_PAC			= "KEY_APP_PAC";
	private static final String PREFERENCE_KEY_APP_MHC			= "KEY_APP_MHC";
	private static final String PREFERENCE_KEY_APP_VOICE		= "KEY_APP_VOICE";
	private static final String PREFERENCE_KEY_OWN_PLAY			= "KEY_OWN_PLAY";
	private static final String PREFERENCE_KEY_MULTI_TUNER		= "KEY_MULTI_TUNER";
	private static final String PREFERENCE_KEY_UP_BROWSER		= "KEY_UP_BROWSER";
	
	private static final String PREFERENCE_KEY_MHC_DEV_ID		= "MHC_DEV_ID";
	
	private static final String PREFERENCE_KEY_PAD_TYPE			= "KEY_PAD_TYPE";
	private static final String PREFERENCE_KEY_NRC_ID			= "KEY_NRC_ID";
	private static final String PREFERENCE_KEY_NRC_VERSION		= "KEY_NRC_VERSION";
	
	private static final String PREFERENCE_KEY_APP_TVANYWHERE	= "KEY_APP_TVANYWHERE";
	private static final String PREFERENCE_KEY_APP_TVANYTIME	= "KEY_APP_TVANYTIME";
	private static final String PREFERENCE_KEY_APP_SIMPLE_MODE	= "KEY_APP_SIMPLE_MODE";
	
	/**
	 * Android's Parcelable contract finds this public static field by its name, CREATOR, when
	 * rebuilding instances from a Parcel; getCreator hands out the same object.
	 */
	public  static final Parcelable.Creator CREATOR = new VieraInformationDataCreator();
	
	private String mFriendlyName;
	private String mUuid;
	
	/**
	 * Stored as its ordinal in both the parcel and the preferences, so it must never be null when
	 * writeToParcel or save runs.
	 */
	private Region mDestination;
	
	private boolean mPower;
	private boolean mDmr;
	private boolean mDms;
	private boolean mRecDms;
	private boolean mVgaDms;
	private boolean mGamePad;
	private boolean mCursor;
	private boolean mBrowser;
	private boolean mMac;
	private boolean mLiveViewDms;
	private boolean mTvMute;
	private boolean mWakeOnLan;
	private boolean mAppLauncher;
	private boolean mPac;
	private boolean mVoice;
	private boolean mOwnPlay;
	private boolean mMultiTuner;
	private boolean mUpBrowser;
	private boolean mMhc;
	
	private boolean mTvAnyWhere;
	private boolean mTvAnyTime;
	private boolean mHasSimpleMode;
	
	private String mMhcDevId;
	
	/**
	 * Both floats go into the parcel, but only mNrcVersion is saved to and loaded from
	 * preferences; mPacVersion keeps whatever value the object already holds when load runs.
	 */
	private float mNrcVersion;
	private float mPacVersion;
	
	/**
	 * These four integers go into the parcel only; load and save never touch them.
	 */
	private int mPanel;
	private int mPanelDetail;
	private int mMarket;
	private int mMy;
	
	private String mNrcId;
	private PadVersion mPadType;
	/**
	 * mDmsUuid and mUpDms are also parcel-only values with no preference key.
	 */
	private String mDmsUuid;
	private boolean mUpDms;
	
	/**
	 * Gives every field a non-null starting value: empty strings, NONE for both enums, false, and
	 * zero. This lets writeToParcel and save call ordinal() without a null check. The same values
	 * are the fallbacks load uses when a key is missing, except for the parcel-only fields, which
	 * load does not read.
	 */
	public VieraInformationData() {
		mFriendlyName = "";
		mUuid = "";
		
		mDestination = Region.NONE;
		
		mPower = false;
		mDmr = false;
		mDms = false;
		mRecDms = false;
		mVgaDms = false;
		mGamePad = false;
		mCursor = false;
		mBrowser = false;
		mMac = false;
		mLiveViewDms = false;
		mTvMute = false;
		mWakeOnLan = false;
		mAppLauncher = false;
		mPac = false;
		mVoice = false;
		mOwnPlay = false;
		mMultiTuner = false;
		mUpBrowser = false;
		mMhc = false;
		
		mTvAnyWhere = false;
		mTvAnyTime = false;
		mHasSimpleMode = false;
		
		mMhcDevId = "";
		
		mPadType = PadVersion.NONE;
		mNrcId = "";
		mNrcVersion = 0;
		mPacVersion = 0;
		
		mPanel = 0;
		mPanelDetail = 0;
		mMarket = 0;
		mMy = 0;
		mDmsUuid = "";
		
		mUpDms = false;
	}

	/**
	 * Package-private, so only code in this package can rebuild an instance straight from a
	 * Parcel; all field values come from readFromParcel.
	 */
	VieraInformationData(Parcel ps) { readFromParcel(ps); }

	public static Parcelable.Creator getCreator() { return CREATOR; }
	
	////////////////////////////////////////////////////
	// Parcel
	////////////////////////////////////////////////////
	@Override
	public int describeContents() { return 0; }
	
	/**
	 * Writes every field in a fixed sequence that readFromParcel must read back in exactly the
	 * same order and type, since a Parcel carries no field names. The flags argument is ignored. A
	 * new field must be appended at the same position in both methods, or every later value would
	 * be read into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel ps, int arg1) {
		ps.writeString		( mFriendlyName );
		ps.writeString		( mUuid );
		
		// An ordinal, not a name: reordering the Region constants changes which region a reader
		// gets back, and a null destination throws NullPointerException here.
		ps.writeInt			( mDestination.ordinal() );
		
		// Each boolean goes in as an int, 1 or 0, through convertBooleanToInteger.
		ps.writeInt			( convertBooleanToInteger(mPower) );
		ps.writeInt			( convertBooleanToInteger(mDmr) );
		ps.writeInt			( convertBooleanToInteger(mDms) );
		ps.writeInt			( convertBooleanToInteger(mRecDms) );
		ps.writeInt			( convertBooleanToInteger(mVgaDms) );
		ps.writeInt			( convertBooleanToInteger(mGamePad) );
		ps.writeInt			( convertBooleanToInteger(mCursor) );
		ps.writeInt			( convertBooleanToInteger(mBrowser) );
		ps.writeInt			( convertBooleanToInteger(mMac) );
		ps.writeInt			( convertBooleanToInteger(mLiveViewDms) );
		ps.writeInt			( convertBooleanToInteger(mTvMute) );
		ps.writeInt			( convertBooleanToInteger(mWakeOnLan) );
		ps.writeInt			( convertBooleanToInteger(mAppLauncher) );
		ps.writeInt			( convertBooleanToInteger(mPac) );
		ps.writeInt			( convertBooleanToInteger(mVoice) );
		ps.writeInt			( convertBooleanToInteger(mOwnPlay) );
		
		ps.writeFloat		( mNrcVersion );
		ps.writeFloat		( mPacVersion );
		
		// mPanelDetail is not written here beside mPanel but as the very last value, and
		// readFromParcel mirrors that placement.
		ps.writeInt			( mPanel );
		ps.writeInt			( mMarket );
		ps.writeInt			( mMy );
		ps.writeString		( mDmsUuid );
		
		ps.writeInt			( convertBooleanToInteger(mMultiTuner) );
		ps.writeInt			( convertBooleanToInteger(mUpBrowser) );
		ps.writeString		( mMhcDevId );
		
		ps.writeInt			( mPadType.ordinal() );
		ps.writeString		( mNrcId );
		
		ps.writeInt			( convertBooleanToInteger(mUpDms) );
		ps.writeInt			( convertBooleanToInteger(mMhc) );
		
		ps.writeInt			( convertBooleanToInteger(mTvAnyWhere) );
		ps.writeInt			( convertBooleanToInteger(mTvAnyTime) );
		ps.writeInt			( convertBooleanToInteger(mHasSimpleMode) );
		
		ps.writeInt			( mPanelDetail );
	}

	/**
	 * Mirrors writeToParcel field by field and overwrites every field. Because it is public, an
	 * existing object can be refilled from a parcel as well as a new one being built by the
	 * constructor.
	 */
	public void readFromParcel(Parcel ps) {
		mFriendlyName = ps.readString();
		mUuid = ps.readString();
		
		// Indexes the enum's values() array, so an ordinal at or beyond the number of Region
		// constants throws ArrayIndexOutOfBoundsException; with three constants, a stored 3 fails.
		mDestination = Region.values()[ps.readInt()];
		
		mPower = convertIngtegerToBoolean( ps.readInt() );
		mDmr = convertIngtegerToBoolean( ps.readInt() );
		mDms = convertIngtegerToBoolean( ps.readInt() );
		mRecDms = convertIngtegerToBoolean( ps.readInt() );
		mVgaDms = convertIngtegerToBoolean( ps.readInt() );
		mGamePad = convertIngtegerToBoolean( ps.readInt() );
		mCursor = convertIngtegerToBoolean( ps.readInt() );
		mBrowser = convertIngtegerToBoolean( ps.readInt() );
		mMac = convertIngtegerToBoolean( ps.readInt() );
		mLiveViewDms = convertIngtegerToBoolean( ps.readInt() );
		mTvMute = convertIngtegerToBoolean( ps.readInt() );
		mWakeOnLan = convertIngtegerToBoolean( ps.readInt() );
		mAppLauncher = convertIngtegerToBoolean( ps.readInt() );
		mPac = convertIngtegerToBoolean( ps.readInt() );
		mVoice = convertIngtegerToBoolean( ps.readInt() );
		mOwnPlay = convertIngtegerToBoolean( ps.readInt() );
		
		mNrcVersion = ps.readFloat();
		mPacVersion = ps.readFloat();
		
		mPanel = ps.readInt();
		mMarket = ps.readInt();
		mMy = ps.readInt();
		mDmsUuid = ps.readString();
		
		mMultiTuner = convertIngtegerToBoolean( ps.readInt() );	
		mUpBrowser = convertIngtegerToBoolean( ps.readInt() );
		mMhcDevId = ps.readString();
		
		// The same ordinal lookup as for the destination, with the same out-of-range failure for
		// PadVersion.
		mPadType = PadVersion.values()[ps.readInt()];
		mNrcId = ps.readString();
		
		mUpDms = convertIngtegerToBoolean( ps.readInt() );
		mMhc = convertIngtegerToBoolean( ps.readInt() );
		
		mTvAnyWhere = convertIngtegerToBoolean( ps.readInt() );
		mTvAnyTime = convertIngtegerToBoolean( ps.readInt() );
		mHasSimpleMode = convertIngtegerToBoolean( ps.readInt() );
		
		// Last value in the stream, matching the final write in writeToParcel.
		mPanelDetail = ps.readInt();
	}
	
	////////////////////////////////////////////////////
	// Get / Set methods
	////////////////////////////////////////////////////
	public String getFriendlyName() { return mFriendlyName; }
	public String getUuid() { return mUuid; }
	
	public Region getDestination() { return mDestination; }
	
	public boolean isPower() { return mPower; }
	public boolean isDmr() { return mDmr; }
	public boolean isDms() { return mDms; }
	public boolean isRecDms() { return mRecDms; }
	public boolean isVgaDms() { return mVgaDms; }
	public boolean isGamePad() { return mGamePad; }
	public boolean isCursor() { return mCursor; }
	public boolean isBrowser() { return mBrowser; }
	public boolean isMac() { return mMac; }
	public boolean isLiveViewDms() { return mLiveViewDms; }
	public boolean isTvMute() { return mTvMute; }
	public boolean isWakeOnLan() { return mWakeOnLan; }
	public boolean isAppLauncher() { return mAppLauncher; }
	public boolean isPac() { return mPac; }
	public boolean isVoice() { return mVoice; }
	public boolean isOwnPlay() { return mOwnPlay; }
	public boolean isMultiTuner() { return mMultiTuner; }
	public boolean isUpBrowser() { return mUpBrowser; }
	public boolean isMhc() { return mMhc; }
	
	public boolean isTvAnyWhere() { return mTvAnyWhere; }
	public boolean isTvAnyTime() { return mTvAnyTime; }
	public boolean hasSimpleMode() { return mHasSimpleMode; }
	
	public String getMhcDevId() { return mMhcDevId; }
	
	public float getNrcVersion() { return mNrcVersion; }
	public float getPacVersion() { return mPacVersion; }
	
	public int getPanel() { return mPanel; }
	public int getPanelDetail() { return mPanelDetail; }
	public int getMarket() { return mMarket; }
	public int getMy() { return mMy; }
	public String getDmsUuid() { return mDmsUuid; }
	
	public PadVersion getPadType() { return mPadType; }
	public String getNrcId() { return mNrcId; }
	
	public boolean isUpDms() { return mUpDms; }
	
	public void setFriendlyName(String name) { mFriendlyName = name; }
	public void setUuid(String uuid) { mUuid = uuid; }
	
	/**
	 * Accepts null, but writeToParcel and save would then throw when they call ordinal().
	 */
	public void setDestination(Region destination) { mDestination = destination; }

	public void setPower(boolean power) { mPower = power; }
	public void setDmr(boolean dmr) { mDmr = dmr; }
	public void setDms(boolean dms) { mDms = dms; }
	public void setRecDms(boolean dms) { mRecDms = dms; }
	public void setVgaDms(boolean dms) { mVgaDms = dms; }
	public void setGamePad(boolean gamePad) { mGamePad = gamePad; }
	public void setCursor(boolean cursor) { mCursor = cursor; }
	public void setBrowser(boolean browser) { mBrowser = browser; }
	public void setMac(boolean mac) { mMac = mac; }
	public void setLiveViewDms(boolean liveViewDms) { mLiveViewDms = liveViewDms; }
	public void setTvMute(boolean tvMute) { mTvMute = tvMute; }
	public void setWakeOnLan(boolean wol) { mWakeOnLan = wol; }
	public void setAppLauncher(boolean appLauncher) { mAppLauncher = appLauncher; }
	public void setPac(boolean pac) { mPac = pac; }
	public void setVoice(boolean voice) { mVoice = voice; }
	public void setOwnPlay(boolean ownPlay) { mOwnPlay = ownPlay; }
	public void setMultiTuner(boolean multiTuner) { mMultiTuner = multiTuner; }
	public void setUpBrowser(boolean upBrowser) { mUpBrowser = upBrowser; }
	public void setMhc(boolean mhc) { mMhc = mhc; }
	
	public void setTvAnyWhere(boolean tvAnyWhere) { mTvAnyWhere = tvAnyWhere; }
	public void setTvAnyTime(boolean tvAnyTime) { mTvAnyTime = tvAnyTime; }
	public void setHasSimpleMode(boolean hasSimpleMode) { mHasSimpleMode = hasSimpleMode; }
	
	public void setMhcDevId(String devId) { mMhcDevId = devId; }
	
	public void setNrcVersion(float nrcVersion) { mNrcVersion = nrcVersion; }
	public void setPacVersion(float pacVersion) { mPacVersion = pacVersion; }
	
	public void setPanel(int panel) { mPanel = panel; }
	public void setPanelDetail(int panelDetail) { mPanelDetail = panelDetail; }
	public void setMarket(int market) { mMarket = market; }
	public void setMy(int my) { mMy = my; }
	public void setDmsUuid(String dmsUuid) { mDmsUuid = dmsUuid; }
	
	/**
	 * Same rule as setDestination: a null pad type breaks writeToParcel and save.
	 */
	public void setPadType(PadVersion padType) { mPadType = padType; }
	public void setNrcId(String nrcId) { mNrcId = nrcId; }
	
	public void setUpDms(boolean upDms) { mUpDms = upDms; }
	
	/**
	 * Returns false and leaves every field untouched when pref is null; otherwise overwrites each
	 * stored field and returns true. Any key that is absent falls back to the constructor's
	 * default for that field, so a fresh preference file yields a default object. Fields with no
	 * preference key keep their current values.
	 */
	public boolean load(SharedPreferences pref) {
		if ( pref != null ) {
			mFriendlyName = pref.getString(PREFERENCE_KEY_FRIENDLY_NAME, "");
			mUuid = pref.getString(PREFERENCE_KEY_UUID, "");
			// The default is NONE's ordinal, so a missing key gives Region.NONE; a stored ordinal
			// outside the Region values throws instead.
			mDestination = Region.values()[pref.getInt(PREFERENCE_KEY_DESTINATION, Region.NONE.ordinal())];
			
			mPower = pref.getBoolean(PREFERENCE_KEY_POWER, false);
			mDmr = pref.getBoolean(PREFERENCE_KEY_DMR, false);
			mDms = pref.getBoolean(PREFERENCE_KEY_DMS, false);
			mRecDms = pref.getBoolean(PREFERENCE_KEY_REC_DMS, false);
			mVgaDms = pref.getBoolean(PREFERENCE_KEY_VGA_DMS, false);
			mGamePad = pref.getBoolean(PREFERENCE_KEY_GAMEPAD, false);
			mCursor = pref.getBoolean(PREFERENCE_KEY_CURSOR, false);
			mBrowser = pref.getBoolean(PREFERENCE_KEY_BROWSER, false);
			mMac = pref.getBoolean(PREFERENCE_KEY_MAC, false);
			mLiveViewDms = pref.getBoolean(PREFERENCE_KEY_LIVE_VIEW_DMS, false);
			mTvMute = pref.getBoolean(PREFERENCE_KEY_TV_MUTE, false);
			mWakeOnLan = pref.getBoolean(PREFERENCE_KEY_WOL, false);
			mAppLauncher = pref.getBoolean(PREFERENCE_KEY_APP_LAUNCHER, false);
			mPac = pref.getBoolean(PREFERENCE_KEY_APP_PAC, false);
			mVoice = pref.getBoolean(PREFERENCE_KEY_APP_VOICE, false);
			mOwnPlay = pref.getBoolean(PREFERENCE_KEY_OWN_PLAY, false);
			mMultiTuner = pref.getBoolean(PREFERENCE_KEY_MULTI_TUNER, false);
			mUpBrowser = pref.getBoolean(PREFERENCE_KEY_UP_BROWSER, false);
			mMhcDevId = pref.getString(PREFERENCE_KEY_MHC_DEV_ID, "");
			
			mPadType = PadVersion.values()[pref.getInt(PREFERENCE_KEY_PAD_TYPE, PadVersion.NONE.ordinal())];
			mNrcId = pref.getString(PREFERENCE_KEY_NRC_ID, "");
			
			// Only the NRC version is read back; the PAC version has no key.
			mNrcVersion = pref.getFloat(PREFERENCE_KEY_NRC_VERSION, 0.0f);
			
			mMhc = pref.getBoolean(PREFERENCE_KEY_APP_MHC, false);
			mTvAnyWhere = pref.getBoolean(PREFERENCE_KEY_APP_TVANYWHERE, false);
			mTvAnyTime = pref.getBoolean(PREFERENCE_KEY_APP_TVANYTIME, false);
			mHasSimpleMode = pref.getBoolean(PREFERENCE_KEY_APP_SIMPLE_MODE, false);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Unlike load, there is no null check: a null pref throws NullPointerException at edit().
	 * Writes the same keys load reads. commit writes the changes synchronously and returns whether
	 * the write succeeded.
	 */
	public boolean save(SharedPreferences pref) {
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(PREFERENCE_KEY_FRIENDLY_NAME, mFriendlyName);
		editor.putString(PREFERENCE_KEY_UUID, mUuid);
		// Saved as an ordinal, so reordering Region constants changes what later loads return for
		// data already stored.
		editor.putInt(PREFERENCE_KEY_DESTINATION, mDestination.ordinal());
		
		editor.putBoolean(PREFERENCE_KEY_POWER, mPower);
		editor.putBoolean(PREFERENCE_KEY_DMR, mDmr);
		editor.putBoolean(PREFERENCE_KEY_DMS, mDms);
		editor.putBoolean(PREFERENCE_KEY_REC_DMS, mRecDms);
		editor.putBoolean(PREFERENCE_KEY_VGA_DMS, mVgaDms);
		editor.putBoolean(PREFERENCE_KEY_GAMEPAD, mGamePad);
		editor.putBoolean(PREFERENCE_KEY_CURSOR, mCursor);
		editor.putBoolean(PREFERENCE_KEY_BROWSER, mBrowser);
		editor.putBoolean(PREFERENCE_KEY_MAC, mMac);
		editor.putBoolean(PREFERENCE_KEY_LIVE_VIEW_DMS, mLiveViewDms);
		editor.putBoolean(PREFERENCE_KEY_TV_MUTE, mTvMute);
		editor.putBoolean(PREFERENCE_KEY_WOL, mWakeOnLan);
		editor.putBoolean(PREFERENCE_KEY_APP_LAUNCHER, mAppLauncher);
		editor.putBoolean(PREFERENCE_KEY_APP_PAC, mPac);
		editor.putBoolean(PREFERENCE_KEY_APP_VOICE, mVoice);
		editor.putBoolean(PREFERENCE_KEY_OWN_PLAY, mOwnPlay);
		editor.putBoolean(PREFERENCE_KEY_MULTI_TUNER, mMultiTuner);
		editor.putBoolean(PREFERENCE_KEY_UP_BROWSER, mUpBrowser);
		editor.putString(PREFERENCE_KEY_MHC_DEV_ID, mMhcDevId);
		
		editor.putInt(PREFERENCE_KEY_PAD_TYPE, mPadType.ordinal());
		editor.putString(PREFERENCE_KEY_NRC_ID, mNrcId);
		
		editor.putFloat(PREFERENCE_KEY_NRC_VERSION, mNrcVersion);
		
		editor.putBoolean(PREFERENCE_KEY_APP_MHC, mMhc);
		editor.putBoolean(PREFERENCE_KEY_APP_TVANYWHERE, mTvAnyWhere);
		editor.putBoolean(PREFERENCE_KEY_APP_TVANYTIME, mTvAnyTime);
		editor.putBoolean(PREFERENCE_KEY_APP_SIMPLE_MODE, mHasSimpleMode);
		
		return editor.commit();
	}
	
	/**
	 * Clears exactly the keys that save writes and returns commit's result; the object's own
	 * fields stay as they are. A null pref throws at edit(), as in save.
	 */
	public boolean remove(SharedPreferences pref) {
		SharedPreferences.Editor editor = pref.edit();
		
		editor.remove(PREFERENCE_KEY_FRIENDLY_NAME);
		editor.remove(PREFERENCE_KEY_UUID);
		editor.remove(PREFERENCE_KEY_DESTINATION);
		
		editor.remove(PREFERENCE_KEY_POWER);
		editor.remove(PREFERENCE_KEY_DMR);
		editor.remove(PREFERENCE_KEY_DMS);
		editor.remove(PREFERENCE_KEY_REC_DMS);
		editor.remove(PREFERENCE_KEY_VGA_DMS);
		editor.remove(PREFERENCE_KEY_GAMEPAD);
		editor.remove(PREFERENCE_KEY_CURSOR);
		editor.remove(PREFERENCE_KEY_BROWSER);
		editor.remove(PREFERENCE_KEY_MAC);
		editor.remove(PREFERENCE_KEY_LIVE_VIEW_DMS);
		editor.remove(PREFERENCE_KEY_TV_MUTE);
		editor.remove(PREFERENCE_KEY_WOL);
		editor.remove(PREFERENCE_KEY_APP_LAUNCHER);
		editor.remove(PREFERENCE_KEY_APP_PAC);
		editor.remove(PREFERENCE_KEY_APP_VOICE);
		editor.remove(PREFERENCE_KEY_OWN_PLAY);
		editor.remove(PREFERENCE_KEY_MULTI_TUNER);
		editor.remove(PREFERENCE_KEY_UP_BROWSER);
		editor.remove(PREFERENCE_KEY_MHC_DEV_ID);
		
		editor.remove(PREFERENCE_KEY_PAD_TYPE);
		editor.remove(PREFERENCE_KEY_NRC_ID);
		
		editor.remove(PREFERENCE_KEY_NRC_VERSION);
		
		editor.remove(PREFERENCE_KEY_APP_MHC);
		editor.remove(PREFERENCE_KEY_APP_TVANYWHERE);
		editor.remove(PREFERENCE_KEY_APP_TVANYTIME);
		editor.remove(PREFERENCE_KEY_APP_SIMPLE_MODE);
		
		return editor.commit();
	}
	
	@Override
	public String toString() {
		// Builds a list of the enabled capability flags, each label followed by one space. With
		// only mPower and mDms set, the result is "Power DMS "; with no flag set, it is the empty
		// string.
		String ret = "";
		
		// 1. Power  
		// 2. DMR  
		// 3. DMS  
		// 4. Recorded DMS  
		// 5. VGA Sharing DMS  
		// 6. GamePad  
		// 7. Cursor  
		// 8. Browser  
		// 9. MAC Sharing DMS  
		// 10. Live View DMS  
		// 11. TV Mute  
		// 12. Wake on Lan  
		// 13. APP Launcher  
		// 14. PAC  
		// 15. Voice
		
		ret = ret + ( ( mPower ) ? "Power " : "" );
		ret = ret + ( ( mDmr ) ? "DMR " : "" );
		ret = ret + ( ( mDms ) ? "DMS " : "" );
		ret = ret + ( ( mRecDms ) ? "RecDMS " : "" );
		ret = ret + ( ( mVgaDms ) ? "mVgaDms " : "" );
		ret = ret + ( ( mGamePad ) ? "GamePad " : "" );
		ret = ret + ( ( mCursor ) ? "Cursor " : "" );
		ret = ret + ( ( mBrowser ) ? "Browser " : "" );
		ret = ret + ( ( mMac ) ? "Mac " : "" );
		ret = ret + ( ( mLiveViewDms ) ? "LiveView " : "" );
		ret = ret + ( ( mTvMute ) ? "TvMute " : "" );
		ret = ret + ( ( mWakeOnLan ) ? "WOL " : "" );
		ret = ret + ( ( mAppLauncher ) ? "AppLauncher " : "" );
		ret = ret + ( ( mPac ) ? "PAC " : "" );
		ret = ret + ( ( mVoice ) ? "Voice " : "" );
		// The field mOwnPlay is printed with the label RemotePlay.
		ret = ret + ( ( mOwnPlay ) ? "RemotePlay " : "" );
		ret = ret + ( ( mMultiTuner ) ? "mMultiTuner " : "" );
		ret = ret + ( ( mUpBrowser ) ? "UpBrowser " : "" );
		// mMhc, mTvAnyWhere and mTvAnyTime have no label here, so they never show up in the
		// string.
		ret = ret + ( ( mHasSimpleMode ) ? "SimpleMode " : "" );
		
		return ret;
	}
	
	/**
	 * Encodes true as 1 and false as 0 for the parcel, since each flag travels as an int.
	 */
	private int convertBooleanToInteger(boolean val) {
		return ( val ) ? 1 : 0;
	}
	
	/**
	 * Any positive value decodes as true, while zero and negatives decode as false; writeToParcel
	 * only ever writes 0 or 1.
	 */
	private boolean convertIngtegerToBoolean(int val) {
		return ( val > 0 ) ? true : false;
	}
}
