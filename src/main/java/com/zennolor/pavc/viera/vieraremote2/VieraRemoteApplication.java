package com.zennolor.pavc.viera.vieraremote2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.connect.DlnaNetworkManager;
import com.zennolor.pavc.viera.service.data.HbbTvData;
import com.zennolor.pavc.viera.service.data.HybridcastData;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.service.jni.VieraDeviceData;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.common.LocaleManager;
import com.zennolor.pavc.viera.vieraremote2.common.PadVersion;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * App-wide state: the current TV and the TV history, per-TV PIN and ad-id data, settings, and the
 * in-memory HbbTV / Hybridcast / player state shared by the screens. Several members have a second
 * name used by some callers; each such pair reads and writes the same store.
 */
public class VieraRemoteApplication extends Application {
	private static final String TAG = VieraRemoteApplication.class.getSimpleName();

	private static final String PREFS_MAIN			= "VieraRemote";
	private static final String PREFS_INFORMATION	= "VieraInformation";
	private static final String PREFS_HISTORY		= "VieraHistory_";
	private static final String PREFS_PIN			= "PinPairing";
	private static final String PREFS_AD_ID			= "SentAdvertisementId";
	private static final String PREFS_REMOTE_PLAY	= "RemotePlay";

	private static final String KEY_FIRST_TIME		= "first_time";
	private static final String KEY_APP_UUID		= "app_uuid";
	private static final String KEY_LAST_MODE		= "last_mode";
	private static final String KEY_SENSITIVITY		= "sensitivity";
	private static final String KEY_BACKGROUND_PLAY	= "background_play";
	private static final String KEY_AUTO_PLAY		= "auto_play";
	private static final String KEY_DEBUG_USER_URL	= "debug_user_url";
	private static final String KEY_MHCC_USERNAME	= "mhcc_username";
	private static final String KEY_MHCC_PASSWORD	= "mhcc_password";
	private static final String KEY_EULA_VERSION	= "eula_version";
	private static final String KEY_ADLA_AGREED		= "adla_agreed";
	private static final String KEY_ADLA_CHANGED	= "adla_version_changed";
	private static final String KEY_USED_IN_JAPAN	= "used_in_japan";
	private static final String KEY_GUIDE_SHOWN		= "simple_mode_guide_shown";
	private static final String KEY_PIN_APP_ID		= "app_id_";
	private static final String KEY_PIN_KEYWORD		= "keyword_";

	/** Version of the licence text in this build; a different stored version asks for the agreement again. */
	private static final int EULA_VERSION = 1;
	/** Number of history slots, one preference file each. */
	private static final int HISTORY_SLOTS = 20;
	/** Sensitivity steps run from 0 to 4 (SettingsFragment); the middle one is the default. */
	private static final int DEFAULT_SENSITIVITY = 2;

	private static VieraRemoteApplication sInstance;

	private SharedPreferences prefs;
	private LocaleManager localeManager;
	private String appUuid;

	// Settings, read by loadSettings / loadSensitivity.
	private int sensitivity = DEFAULT_SENSITIVITY;
	private boolean backgroundPlay;
	private boolean autoPlay = true;

	// Session state.
	private final Set<String> sentAdIds = new HashSet<String>();
	private HybridcastData hybridcastData = noHybridcastData();
	private final List<String> hybridCastIds = new ArrayList<String>();
	private String pendingUuid;
	private final Map<Integer, HbbTvData> hbbTvDataMap = new HashMap<Integer, HbbTvData>();
	private boolean demoMode;
	private int simpleModeLastKind;
	private int playerStatus;
	private int selectedIndex;
	private int calibrationMode = 1;
	private boolean p2pInitialized;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		prefs = getSharedPreferences(PREFS_MAIN, Context.MODE_PRIVATE);
		appUuid = prefs.getString(KEY_APP_UUID, null);
		if (appUuid == null) {
			appUuid = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_APP_UUID, appUuid).commit();
		}
		loadSettings();
		localeManager = new LocaleManager(this);
		localeManager.register();
		// Network changes reach ServiceController through this receiver.
		registerReceiver(new DlnaNetworkManager(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static VieraRemoteApplication getInstance() {
		return sInstance;
	}

	private static SharedPreferences prefs(String name) {
		return sInstance.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	// ---------------------------------------------------------------------------------------
	// Analytics hooks: no analytics library is part of this app, so these only log.
	// ---------------------------------------------------------------------------------------

	public void initialize() {
		Log2.trace(TAG, "analytics initialize");
	}

	public void initAnalytics() {
		Log2.trace(TAG, "analytics init");
	}

	public void updateAnalyticsUser(String screenName) {
		Log2.trace(TAG, "analytics screen: " + screenName);
	}

	public void onScreenCreated() {
		Log2.trace(TAG, "analytics screen created");
	}

	public void onActivityCreated() {
		Log2.trace(TAG, "analytics activity created");
	}

	public void onPadControlCreated() {
		Log2.trace(TAG, "analytics pad control");
	}

	public void onSmartCalibrationOpened() {
		Log2.trace(TAG, "analytics smart calibration");
	}

	public void onSwipeShareCreated() {
		Log2.trace(TAG, "analytics swipe share");
	}

	public void refreshState() {
		Log2.trace(TAG, "analytics refresh");
	}

	public void resetSessionState() {
		Log2.trace(TAG, "analytics session reset");
	}

	public void notifyMhccLoginShown() {
		Log2.trace(TAG, "analytics mhcc login");
	}

	/** The locale watcher created in onCreate. */
	public LocaleManager getAdManager() {
		return localeManager;
	}

	// ---------------------------------------------------------------------------------------
	// Current TV and history
	// ---------------------------------------------------------------------------------------

	public static void loadInformation(VieraInformationData data) {
		data.load(prefs(PREFS_INFORMATION));
	}

	public static void loadVieraInformation(VieraInformationData data) {
		loadInformation(data);
	}

	public static void saveInformation(VieraInformationData data) {
		data.save(prefs(PREFS_INFORMATION));
	}

	/** Forgets the saved current TV. */
	public static void clearPreferences() {
		prefs(PREFS_INFORMATION).edit().clear().commit();
	}

	public static boolean isFirstTime() {
		return prefs(PREFS_MAIN).getBoolean(KEY_FIRST_TIME, true);
	}

	public static void setFirstTime(boolean firstTime) {
		prefs(PREFS_MAIN).edit().putBoolean(KEY_FIRST_TIME, firstTime).commit();
	}

	private static SharedPreferences historyPrefs(int slot) {
		return prefs(PREFS_HISTORY + slot);
	}

	/** The stored history, one VieraDeviceData per used slot, in slot order. */
	public static ArrayList loadHistoryList() {
		ArrayList list = new ArrayList();
		for (int slot = 0; slot < HISTORY_SLOTS; slot++) {
			SharedPreferences history = historyPrefs(slot);
			if (history.contains(VieraInformationData.PREFERENCE_KEY_UUID)) {
				VieraInformationData info = new VieraInformationData();
				info.load(history);
				list.add(new VieraDeviceData(info, slot));
			}
		}
		return list;
	}

	/** The history slot holding this TV, or -1. */
	public static int findHistoryIndex(String uuid) {
		for (int slot = 0; slot < HISTORY_SLOTS; slot++) {
			if (uuid.equals(historyPrefs(slot).getString(VieraInformationData.PREFERENCE_KEY_UUID, null))) {
				return slot;
			}
		}
		return -1;
	}

	/** The first unused history slot, or -1 when all are used. */
	public static int findFreeHistorySlot() {
		for (int slot = 0; slot < HISTORY_SLOTS; slot++) {
			if (!historyPrefs(slot).contains(VieraInformationData.PREFERENCE_KEY_UUID)) {
				return slot;
			}
		}
		return -1;
	}

	public static void registerHistory(VieraInformationData data, int slot) {
		data.save(historyPrefs(slot));
	}

	public static void updateHistory(VieraInformationData data, int slot) {
		data.save(historyPrefs(slot));
	}

	public static void unregisterHistory(VieraInformationData data, int slot) {
		historyPrefs(slot).edit().clear().commit();
	}

	/** Drops what is stored per TV when it is deleted from the history. */
	public void cleanupAccountData(VieraInformationData data) {
		removePinData(data.getUuid());
		removeSentAdvertisementId(data.getUuid());
	}

	public boolean isSimpleModeSupported(VieraInformationData data) {
		return data.hasSimpleMode();
	}

	public boolean hasVoiceInput(VieraInformationData data) {
		return data.isVoice();
	}

	/** The pad or cursor screen that fits the TV. */
	public RemoteMode getRemoteLayout(VieraInformationData data) {
		PadVersion pad = data.getPadType();
		if (pad == PadVersion.PAD15_1) {
			return RemoteMode.PAD15_X;
		} else if (pad == PadVersion.PAD14_1 || pad == PadVersion.PAD14_2) {
			return RemoteMode.PAD14_X;
		} else if (data.isCursor()) {
			return RemoteMode.CURSOR;
		}
		return RemoteMode.PAD;
	}

	/** "LAST_MODE_FULL" or "LAST_MODE_SIMPLE"; "" before either was saved. */
	public String getLastMode() {
		return prefs.getString(KEY_LAST_MODE, "");
	}

	public void saveLastMode(String mode) {
		prefs.edit().putString(KEY_LAST_MODE, mode).commit();
	}

	/** True while the trial (demo) TV is in use: ServiceController then sends nothing. */
	public boolean hasPendingChanges() {
		return demoMode;
	}

	public void setPendingChanges(boolean pending) {
		demoMode = pending;
	}

	/** Forgets RemotePlayActivity's saved browse position. */
	public void clearRemotePrefs() {
		getSharedPreferences(PREFS_REMOTE_PLAY, Context.MODE_PRIVATE).edit().clear().commit();
	}

	// ---------------------------------------------------------------------------------------
	// PIN pairing data per TV
	// ---------------------------------------------------------------------------------------

	public void savePinAppId(String uuid, String appId) {
		prefs(PREFS_PIN).edit().putString(KEY_PIN_APP_ID + uuid, appId).commit();
	}

	public void savePinKeyWord(String uuid, String keyWord) {
		prefs(PREFS_PIN).edit().putString(KEY_PIN_KEYWORD + uuid, keyWord).commit();
	}

	public String getPinAppId(String uuid) {
		return prefs(PREFS_PIN).getString(KEY_PIN_APP_ID + uuid, "");
	}

	public String getApplicationId(String uuid) {
		return getPinAppId(uuid);
	}

	public String getPinKeyWord(String uuid) {
		return prefs(PREFS_PIN).getString(KEY_PIN_KEYWORD + uuid, "");
	}

	public String getKeyWord(String uuid) {
		return getPinKeyWord(uuid);
	}

	public boolean areBothNonEmpty(String first, String second) {
		return isNonEmpty(first) && isNonEmpty(second);
	}

	public boolean hasApplicationKey(String appId, String keyWord) {
		return areBothNonEmpty(appId, keyWord);
	}

	public boolean hasPinCredentials(String uuid) {
		return areBothNonEmpty(getPinAppId(uuid), getPinKeyWord(uuid));
	}

	public void removePinData(String uuid) {
		prefs(PREFS_PIN).edit().remove(KEY_PIN_APP_ID + uuid).remove(KEY_PIN_KEYWORD + uuid).commit();
	}

	public void removeDevice(String uuid) {
		removePinData(uuid);
	}

	// ---------------------------------------------------------------------------------------
	// HbbTV / Hybridcast
	// ---------------------------------------------------------------------------------------

	/**
	 * Never null: data with an empty title, description and URL stands for "none" (the screens
	 * compare those with a received notice's).
	 */
	public HybridcastData getHybridcastData() {
		return hybridcastData;
	}

	public void setHybridcastData(HybridcastData data) {
		hybridcastData = data;
	}

	public void clearHybridcastData() {
		hybridcastData = noHybridcastData();
	}

	private static HybridcastData noHybridcastData() {
		HybridcastData none = new HybridcastData();
		none.setTitle("");
		none.setDescription("");
		none.setUrl("");
		return none;
	}

	/** Splits the TV's X_AppInfo value into its comma-separated Hybridcast application ids. */
	public String[] parseHybridCastIds(String hybridcastInfo) {
		hybridCastIds.clear();
		if (hybridcastInfo != null) {
			for (String id : hybridcastInfo.split(",")) {
				id = id.trim();
				if (id.indexOf("HybridCast_") >= 0) {
					hybridCastIds.add(id);
				}
			}
		}
		return hybridCastIds.toArray(new String[hybridCastIds.size()]);
	}

	public String[] parseHybridcastInfo(String hybridcastInfo) {
		return parseHybridCastIds(hybridcastInfo);
	}

	public void clearHybridCastIds() {
		hybridCastIds.clear();
	}

	/** True for the Hybridcast application that already forced the browser open. */
	public boolean isHybridCastDeviceId(String uuid) {
		return pendingUuid != null && pendingUuid.equals(uuid);
	}

	public boolean isHybridcastReady(String uuid) {
		return isHybridCastDeviceId(uuid);
	}

	public void setPendingUuid(String uuid) {
		pendingUuid = uuid;
	}

	public void setForcedHybridcast(String uuid) {
		setPendingUuid(uuid);
	}

	public String getPendingUuid() {
		return pendingUuid;
	}

	public void clearPendingUuid() {
		pendingUuid = null;
	}

	/** subAction 2 is the install notice, 3 the launch notice. */
	public void putHbbTvData(int subAction, HbbTvData data) {
		hbbTvDataMap.put(subAction, data);
	}

	public void setHbbTvData(int subAction, HbbTvData data) {
		putHbbTvData(subAction, data);
	}

	public HbbTvData getHbbTvData(int subAction) {
		return hbbTvDataMap.get(subAction);
	}

	public void clearHbbTvDataMap() {
		hbbTvDataMap.clear();
	}

	/** The HbbTV companion-screen id sent with NrcCommand 15: this device's HTTP user agent. */
	public String getUserAgent() {
		String agent = System.getProperty("http.agent");
		return agent != null ? agent : "Android";
	}

	public String getHbbTvCsosid() {
		return getUserAgent();
	}

	// ---------------------------------------------------------------------------------------
	// Advertising-id agreement and reporting
	// ---------------------------------------------------------------------------------------

	/** Asked when the licence changed, when the user never answered, or when used in Japan without agreement. */
	public boolean needsAdlaAgreement() {
		return hasChangedAdlaVersion() || !prefs.contains(KEY_USED_IN_JAPAN)
				|| (isUsedInJapan() && !prefs.getBoolean(KEY_ADLA_AGREED, false));
	}

	public boolean isAdvertisingAllowed() {
		return isUsedInJapan() && prefs.getBoolean(KEY_ADLA_AGREED, false);
	}

	public boolean hasChangedAdlaVersion() {
		return prefs.getBoolean(KEY_ADLA_CHANGED, false);
	}

	public void setAdlaVersionChanged(boolean changed) {
		prefs.edit().putBoolean(KEY_ADLA_CHANGED, changed).commit();
	}

	public void setAdlaAgreed(boolean agreed) {
		prefs.edit().putBoolean(KEY_ADLA_AGREED, agreed).commit();
	}

	public boolean isUsedInJapan() {
		return prefs.getBoolean(KEY_USED_IN_JAPAN, false);
	}

	public void setUsedInJapan(boolean used) {
		prefs.edit().putBoolean(KEY_USED_IN_JAPAN, used).commit();
	}

	/** A first install has no earlier licence to update: the agreement is asked for anyway. */
	public boolean isEulaUpdateRequired() {
		return prefs.getInt(KEY_EULA_VERSION, EULA_VERSION) != EULA_VERSION;
	}

	public void saveEulaVersion() {
		prefs.edit().putInt(KEY_EULA_VERSION, EULA_VERSION).commit();
	}

	/** TVs already checked in this run (cleared at every launch). */
	public boolean containsSentAdId(String uuid) {
		return sentAdIds.contains(uuid);
	}

	public boolean isMhccChecked(String uuid) {
		return containsSentAdId(uuid);
	}

	public void addSentAdId(String uuid) {
		sentAdIds.add(uuid);
	}

	public void setPasswordChecked(String uuid) {
		addSentAdId(uuid);
	}

	public void clearSentAdIdList() {
		sentAdIds.clear();
	}

	/** The advertising id last reported to this TV, or null. */
	public String getSentAdId(String uuid) {
		return prefs(PREFS_AD_ID).getString(uuid, null);
	}

	public String getSavedPassword(String uuid) {
		return getSentAdId(uuid);
	}

	public void saveSentAdvertisementId(String uuid, String adId) {
		prefs(PREFS_AD_ID).edit().putString(uuid, adId).commit();
	}

	public void removeSentAdvertisementId(String uuid) {
		prefs(PREFS_AD_ID).edit().remove(uuid).commit();
	}

	public void removeSavedPassword(String uuid) {
		removeSentAdvertisementId(uuid);
	}

	public void clearSentAdvertisementIds() {
		prefs(PREFS_AD_ID).edit().clear().commit();
	}

	public boolean isNonEmpty(String value) {
		return value != null && !value.isEmpty();
	}

	public boolean isValidMhcDevId(String mhcDevId) {
		return isNonEmpty(mhcDevId);
	}

	public boolean isJapanDestination(Region region) {
		return region != null && region.name().startsWith("JP");
	}

	public boolean isMhccDestination(Region region) {
		return isJapanDestination(region);
	}

	/** This installation's own id, generated once. */
	public String getUuid() {
		return appUuid;
	}

	public String getAdvertisingId() {
		return getUuid();
	}

	/** The same id as 16 bytes, for the DLNA and P2P libraries. */
	public byte[] getUuidBytes() {
		UUID uuid = UUID.fromString(appUuid);
		return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
				.putLong(uuid.getLeastSignificantBits()).array();
	}

	// ---------------------------------------------------------------------------------------
	// Settings
	// ---------------------------------------------------------------------------------------

	public int getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(int value) {
		sensitivity = value;
		prefs.edit().putInt(KEY_SENSITIVITY, value).commit();
	}

	public void loadSensitivity() {
		sensitivity = prefs.getInt(KEY_SENSITIVITY, DEFAULT_SENSITIVITY);
	}

	public void loadSettings() {
		loadSensitivity();
		backgroundPlay = prefs.getBoolean(KEY_BACKGROUND_PLAY, false);
		autoPlay = prefs.getBoolean(KEY_AUTO_PLAY, true);
	}

	public boolean isBackgroundPlay() {
		return backgroundPlay;
	}

	public void setBackgroundPlay(boolean value) {
		backgroundPlay = value;
		prefs.edit().putBoolean(KEY_BACKGROUND_PLAY, value).commit();
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean value) {
		autoPlay = value;
		prefs.edit().putBoolean(KEY_AUTO_PLAY, value).commit();
	}

	public String getDebugUserUrl() {
		return prefs.getString(KEY_DEBUG_USER_URL, null);
	}

	public void setDebugUserUrl(String url) {
		prefs.edit().putString(KEY_DEBUG_USER_URL, url).commit();
	}

	/** null when no account was saved. */
	public String getMhccUsername() {
		return prefs.getString(KEY_MHCC_USERNAME, null);
	}

	public String getMhccPassword() {
		return prefs.getString(KEY_MHCC_PASSWORD, null);
	}

	public void saveMhccAccount(String user, String password) {
		prefs.edit().putString(KEY_MHCC_USERNAME, user).putString(KEY_MHCC_PASSWORD, password).commit();
	}

	// ---------------------------------------------------------------------------------------
	// Simple mode
	// ---------------------------------------------------------------------------------------

	public int getSimpleModeLastKind() {
		return simpleModeLastKind;
	}

	public void setSimpleModeLastKind(int kind) {
		simpleModeLastKind = kind;
	}

	public void clearSimpleModeLastKind() {
		simpleModeLastKind = 0;
	}

	public boolean isSimpleModeGuideShown() {
		return prefs.getBoolean(KEY_GUIDE_SHOWN, false);
	}

	public void setSimpleModeGuideShown(boolean shown) {
		prefs.edit().putBoolean(KEY_GUIDE_SHOWN, shown).commit();
	}

	// ---------------------------------------------------------------------------------------
	// Device, player, calibration and P2P state
	// ---------------------------------------------------------------------------------------

	public boolean isTablet() {
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** The DTCP pull player version: VER_2 when an installed app takes the pull intent, else NONE. */
	public ProtocolVersion getPullVersion() {
		Intent pull = new Intent(VieraRemoteActivity.ACTION_DLNA_START_PULL).addCategory(Intent.CATEGORY_DEFAULT);
		return getPackageManager().resolveActivity(pull, PackageManager.MATCH_DEFAULT_ONLY) == null ? ProtocolVersion.NONE : ProtocolVersion.VER_2;
	}

	public ProtocolVersion getProtocolVersion() {
		return getPullVersion();
	}

	/** 0 idle, 1 a player on this phone is playing, 2 the TV plays a remote-play content. */
	public int getStatus() {
		return playerStatus;
	}

	public void setStatus(int status) {
		playerStatus = status;
	}

	public void setPlayingStatus(int status) {
		setStatus(status);
	}

	/** Nothing in the app links a content to the TV or mutes the phone player, so both are false. */
	public boolean isContentLinked() {
		return false;
	}

	public boolean isSoundMuted() {
		return false;
	}

	/**
	 * Called when the phone player opens and closes. It keeps getStatus(): a running TV play (2)
	 * must still be seen by the player, which stops it.
	 */
	public void resetPlayer() {
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	/** The calibration pane index, 0 to 5. */
	public int getMode() {
		return calibrationMode;
	}

	public void setMode(int mode) {
		calibrationMode = mode;
	}

	/** Set when the P2P library reports it is initialized. */
	public void setShowAd(boolean initialized) {
		p2pInitialized = initialized;
	}

	public boolean isInitialized() {
		return p2pInitialized;
	}
}
