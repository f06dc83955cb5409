/*
 * Exposes one process-wide object that hands device discovery, the DLNA controller, player and
 * server roles, remote input, pin authentication and peer-to-peer connections to native libraries,
 * and turns native callbacks into CallbackManager and SubscriptionManager notifications. The
 * static block loads the shared libraries when the class is first initialized, so they are present
 * before any wrapper runs. Most public methods are one-line pass-throughs whose int or String
 * result is whatever the native layer returns. The peer-to-peer path has an order: initP2p starts
 * setup, p2p_init_cb stores the protocol id in mP2PProtocolId, and connectP2p and finishP2p reuse
 * that stored id.
 */
package com.zennolor.pavc.viera.service.jni;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.P2PCallbackData;
import com.zennolor.pavc.viera.service.SubscriptionManager;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.ServerConfig;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.util.IllegalFormatException;

/**
 * Default JNI linking builds each native symbol from this package, class and method name, so
 * moving or renaming the class or any native declaration changes the symbols the runtime looks
 * for.
 */
public class DLNAConnect {
    static {
        // Loaded on every device, before the architecture-specific pair below is chosen.
        System.loadLibrary("p2p-wrapper-shared");
        // The v7a builds are chosen only when all three tests hold: API level at most 15
        // (ICE_CREAM_SANDWICH_MR1), a non-empty secondary ABI, and a primary ABI of exactly
        // armeabi-v7a; an API 16 device, for example, always takes the else branch whatever its
        // ABI.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                && Build.CPU_ABI2.length() > 0 && Build.CPU_ABI.equals("armeabi-v7a")) {
            // The two libraries of a branch load in this order; if one cannot be loaded,
            // UnsatisfiedLinkError escapes class initialization and later uses of the class fail
            // with NoClassDefFoundError.
            System.loadLibrary("tvconnect-v7a");
            System.loadLibrary("wrapper-main-v7a");
        } else {
            System.loadLibrary("tvconnect");
            System.loadLibrary("wrapper-main");
        }
    }

    /**
     * Named kinds of background-search change; notify_background_search_callback switches on raw
     * ints rather than these constants.
     */
    public enum BackgroundSearchType {
        UNKNOWN,
        APPEAR,
        DISAPPEAR
    }

    /**
     * Labels used by ssdp_callback to name a message in its log line; native codes 0, 1 and 2 map
     * to the last three constants, and anything else stays UNKNOWN.
     */
    public enum SsdpType {
        UNKNOWN,
        SSDP_TYPE_ALIVE,
        SSDP_TYPE_BYEBYE,
        SSDP_TYPE_M_SEARCH
    }

    private static final String TAG = DLNAConnect.class.getSimpleName();

    /**
     * A native result of 1 counts as success in the p2p callbacks, and disconnectP2p returns
     * P2P_RETURN_NG for a missing or unparsable handle.
     */
    public static final int P2P_RETURN_OK = 1;
    public static final int P2P_RETURN_NG = 0;

    /**
     * The errType for which notify_dmp_callback raises an error; callbacks with any other errType
     * are ignored.
     */
    private static final int DLNA_PLAYER_CALLBACK_TYPE_ERR = 0;

    /**
     * Static initializers run in textual order, so this instance is built after the libraries
     * load; getInstance therefore never returns null and needs no locking.
     */
    private static DLNAConnect sInstance = new DLNAConnect();
    /**
     * Captured once at class initialization; ssdp_callback and notify_dmp_callback call
     * CallbackManager.getInstance() directly instead.
     */
    private static CallbackManager sCallbackManager = CallbackManager.getInstance();
    /**
     * Written only by p2p_init_cb on a successful init and read by connectP2p and finishP2p; it
     * holds 0, the int default, until that callback succeeds, and being static it is shared by
     * every caller.
     */
    private static int mP2PProtocolId;

    private static native String VRGETVERSIONINFO();

    private static native int VRGETIPADDRESS();

    /**
     * Returns void, so any UUID result can only come back through the uuid array.
     */
    private static native void VRGETUUIDDATA(int addr, String[] uuid);

    private static native int VRSEARCH(String type, int mx, int mythread);

    public static native int VRSEARCHONE(String type, int mx, int mythread);

    private static native int VRTVNUM();

    private static native String VRGETCONTROLURL(String uuid);

    private static native String VRGETEVENTSUBURL(String uuid);

    private static native String VRGETSERVICELISTEVENTSUBURL(String uuid, String type);

    private static native String VRGETFRIENDLYNAME(String uuid);

    private static native int VRGETPORT(int update);

    private static native void VRRESETENCINFO();

    private static native int VROPENSOCKET(String uuid, int port);

    private static native void VRCLOSESOCKET();

    /**
     * The int[] argument lets the native side write values back to the caller alongside the
     * returned String.
     */
    private static native String VRDISPLAYPINCODE(String key, int[] value, String uuid);

    private static native String VRREQUESTAUTH(String key, int[] value, String pincode, String uuid);

    private static native int VRGETENCRYPTSESSIONID(String key, int[] value, String param, String uuid);

    private static native int VRREMOTECONTROLKEY(String code, String uuid);

    private static native String VRREMOTECONTROLCMD(String code, int command, int value, String uuid);

    private static native int VRGAMEPADITEM(int value, int eventheap);

    private static native int VRCURSORCLICK(int x, int y, int action);

    private static native int VRCURSORTAP(int x, int y, int action, int value);

    private static native int VRCURSORWHEEL(int x, int y, int direction, int amount);

    private static native int VRCURSORSWIPE(int startX, int startY, int endX, int endY, int duration);

    private static native int VRCURSORPINCH(int x, int y, int scale);

    private static native void VRXSENDSTRING(String uuid, String text);

    private static native String VRXGETVECTORINFO(String uuid);

    private static native String VRXGETGAMEPADINFO(String uuid);

    private static native String VRXGETVOICETRANSFERINFO(String uuid);

    private static native String VRXGETAPPINFO(String appMeta);

    public static native String VRXGETAPPLIST(String uuid);

    /**
     * These public byte-returning calls are also wrapped below, where their results are decoded
     * into Strings.
     */
    public static native byte[] VRXGETSUPPORTCONTENTS(String cdsUrl);

    public static native String VRXGETINSTALLAPP(String uuid, String appId, String option);

    private static native String VRGETVENDORPROTOCOL(String uuid);

    public static native String VRGETVENDORURLBASE(String uuid);

    public static native byte[] VRXGETCONTENTSDESCRIPTIONDETAIL(String uuid, String containerId, String objectId, String filter, String sortCriteria);

    /**
     * updateID and newUpdateID are caller-owned arrays; getContentsList reads the next start index
     * back out of newUpdateID after this call.
     */
    public static native byte[] VRXGETCONTENTSLIST(String ip, String ports, String uri, String filter, String sortCriteria, byte[] updateID, byte[] newUpdateID);

    private static native int VRBACKGROUNDSEARCHSTART(String type);

    private static native int VRBACKGROUNDSEARCHSTOP();

    private static native void VRBACKGROUNDSEARCHSETPOLLINGTIME(int time);

    /**
     * Called from native code when a device appears or disappears during the background search.
     */
    private static void notify_background_search_callback(String udn, int type) {
        // Only codes 0 and 1 reach CallbackManager, as notifySearch(0) when a device is no longer
        // found and notifySearch(1) when one is found; every other code is only logged.
        switch (type) {
            case 0:
                Log2.trace(TAG, "[notify_background_search_callback]\t" + udn + "\t 機器が見つからなくなった");
                sCallbackManager.notifySearch(0);
                break;
            case 1:
                Log2.trace(TAG, "[notify_background_search_callback]\t" + udn + "\t 機器が見つかった");
                sCallbackManager.notifySearch(1);
                break;
            default:
                Log2.trace(TAG, "[notify_background_search_callback]\t" + udn + "\t その他");
                break;
        }
    }

    private static native int VRDMCINIT(int timeout);

    private static native int VRDMCSETCONNECTSERVER(String server);

    private static native int VRDMCSETCONNECTRNDERER(String render);

    private static native int VRDMCGETMUTE(int argc, String render);

    private static native int VRDMCSETMUTE(int argc, String render, int mute);

    private static native int VRDMCGETVOLUME(int argc, String render);

    private static native int VRDMCSETVOLUME(int argc, String render, int volume);

    private static native int VRDMCSETAVTRANSPORTURI(int argc, int instanseId, String currentUri, String uriMetaData);

    /**
     * Public, unlike the other controller calls, and has no wrapper in this class.
     */
    public static native int VRDMCGETMEDIAINFO(int argc, long second, DmcMediaInfoRes mediainfo);

    private static native int VRDMCGETPROTOCOLINFO(int argc, DmcProtocolInfoRes protocolInfoRes);

    private static native int VRDMCGETPOSITIONINFO(int argc, long second, DmcPositionInfoRes positionInfoRes);

    private static native int VRDMCGETTRANSPORTINFO(int argc, long second, DmcTransportInfoRes transportInfoRes);

    private static native int VRDMCPLAY(int argc, int instanseId, String speed);

    private static native int VRDMCPAUSE(int argc, int instanseId);

    private static native int VRDMCSTOP(int argc, int instanseId);

    private static native int VRDMCSEEK(int argc, int instanseId, String unit, String target);

    private static native int VRDMCSETSUBTITLECHARCODEID(int argc, int subtitleCharcodeId);

    private static native int VRDMCSETSUBTITLEID(int argc, int subtitleId);

    private static native int VRDMCSETAUDIOID(int argc, int audioId);

    private static native int VRDMCSETDUALMONOMODEID(int argc, int dualMonoModeId);

    private static native int VRDMCTERMINATE();

    private static native int VRDMPINIT();

    private static native int VRDMPEND();

    private static native int VRDMPSETCONTENTBYTE(long size);

    private static native int VRDMPSETCONTENTDURATION(long duration);

    private static native int VRDMPSETCONNECTSERVER(String server);

    private static native int VRDMPSETPLAYCONTENT(String playListFileName, String threadName);

    private static native int VRDMPSETPLAYLISTFILENAME(String playListFileName);

    private static native int native_dmp_set_player_params(String param, int mode, int value);

    private static native int VRDMPSETDOCUMENTROOT(String documentRoot);

    private static native int VRDMPSETPORT(int port);

    private static native int VRDMPGETPOSITION(long logLevel, long filterList, char playtime, int farContent);

    private static native int VRDMPPLAY();

    private static native int VRDMPSTOP();

    private static native int VRDMPSEEK(long second, char c);

    private static native int VRDMPSTOPTHREADS();

    private static native int VRDMPPAUSE();

    private static native int native_p2p_set_playerPortParam(int port);

    private static native int native_p2p_set_playerDocumentRootParam(String documentRoot);

    private static native int native_p2p_set_play_content(String content);

    private static native int native_p2p_set_playlistFileName(String playListFileName);

    private static native int native_p2p_set_player_params(String param, int mode, int value);

    private static native int native_p2p_player_seek(long position, char unit);

    private static native int native_p2p_player_stop();

    private static native int native_p2p_create_player();

    private static native int native_p2p_delete_player();

    public static native String VRDMPSORTCAPABILITIES();

    private static native int VRDMPGETBROWSE(String uuid, String objectID, String BrowseFlag, int startIndex, int RequestCount, String browseSortCapabilities, DmpContentsResponse dmpResponse);

    private static native int VRDMPGETSEARCHCONTENTSLIST(String uuid, String containerID, int startIndex, int requestCount, String searchCriteria, DmpContentsResponse dmpResponse);

    /**
     * For overloaded native methods, default JNI linking appends the mangled argument signature to
     * the symbol name, so these two bind to different native functions; getDmpSearch uses this
     * eight-argument one.
     */
    private static native int VRDMPGETSEARCHCONTENTSLIST(String uuid, String containerID, int startIndex, int requestCount, String searchCriteria, String sortCriteria, String filter, DmpContentsResponse dmpResponse);

    private static native int native_p2p_player_stop_threads();

    private static native int native_initDlnaStack(String deviceName);

    /**
     * Receives the byte[] given to startDlna and is only reached after native_initDlnaStack
     * returns 0.
     */
    private static native int native_initUpnp(String deviceName, byte[] key);

    private static native String native_getUploadInfomation(String deviceUusid, String fileName, String fileMd5);

    private static native String native_getNotificationUrl(String udn);

    private static native int native_searchDevice(String deviceType, int MX, boolean isEthernetConnection);

    private static native void native_terminateDlnaStack();

    private static native void native_terminateUpnp();

    private static native int native_p2p_init(byte[] deviceId, byte[] remoteCampuid, int p2pProtocol, byte[] p2pAgent, boolean isCustomServerEnabled, String serverAddr);

    private static native String native_p2p_get_signed_deviceId(String default_deviceId, boolean isCustomServerEnabled, String serverAddr, byte[] remoteCampuid);

    private static native int native_p2p_p2p_connect(byte[] deviceId, byte[] remoteCampuid, int p2pProtocolId, int socketPort);

    private static native int native_p2p_p2p_disconnect(int argc);

    private static native int native_p2p_finish(int p2pProtocolId);

    private static native String native_launch_app(String packageName, String applicationUrl, String encrypt);

    private static native int VRDMSINIT(int option1, String option2, String option3, String option4);

    private static native String VRDMSADDCONTENTS(String contentId, String parentId, String title, String path, String mimeType, String date, int size, int duration);

    private static native int VRDMSREMOVECONTENTS(String contentId);

    private static native int VRDMSSTARTSERVER(String friendlyName, String uuid, String documentRoot, String address, String port);

    private static native int VRDMSSTOPSERVER();

    private static native int VRDMSTERMINATE();

    private static void native_notify_callback(String str1, int a, String str2, int b) {
        Log2.debug(TAG, "path: " + str1);
        // The subscription data is stored before listeners are told, so a listener notified about
        // str1 can already read the data for it.
        SubscriptionManager.getInstance().updateSubscribeData(str1, str2);
        sCallbackManager.notifySubscribe(str1);
    }

    private static void native_finalize_callback(String strErr, int a) {
        Log2.debug(TAG, "finalize_callback " + strErr);
        // The native error text and code are passed on unchanged.
        sCallbackManager.finalizeSubscribe(strErr, a);
    }

    /**
     * Called from native code for each received SSDP message.
     */
    private static void ssdp_callback(int type, String udn) {

        SsdpType ssdpType = SsdpType.UNKNOWN;

        // 0 is alive, 1 byebye and 2 m-search; any other value keeps UNKNOWN and is still logged.
        switch (type) {
            // alive
            case 0:
                ssdpType = SsdpType.SSDP_TYPE_ALIVE;
                break;
            // bye bye
            case 1:
                ssdpType = SsdpType.SSDP_TYPE_BYEBYE;
                // A byebye whose udn ConnectionManager reports as the same device raises error 5;
                // byebyes from other devices and all alive or m-search messages are only logged.
                if (ConnectionManager.getInstance().isSameDevice(udn))
                    CallbackManager.getInstance().notifyError(TAG, 5, 0);
                break;
            // m-search
            case 2:
                ssdpType = SsdpType.SSDP_TYPE_M_SEARCH;
                break;
            default:
                break;
        }

        Log2.trace("ssdp_callback_java", "notify_callback_java: " + ssdpType.name() + " : " + udn);
    }

    private static void notify_dmp_callback(int errType, int dmpError, int a, int b) {
        // Only errType 0 reaches CallbackManager, always as error 4 with detail 0, whatever
        // dmpError holds.
        if (errType == DLNA_PLAYER_CALLBACK_TYPE_ERR) {
            CallbackManager.getInstance().notifyError(TAG, 4, 0);
        }
    }

    /**
     * All state lives in statics and in the native layer, so the instance itself carries none.
     */
    public static DLNAConnect getInstance() {
        return sInstance;
    }

    /**
     * Private, so sInstance stays the only instance.
     */
    private DLNAConnect() {
    }

    /**
     * Counterpart of initDmpService; the native status is returned unchanged.
     */
    public int terminateDmpService() {
        return VRDMPEND();
    }

    /**
     * Counterpart of terminateDmcService; the timeout goes to native code as given.
     */
    public int initDmcService(int timeout) {
        return VRDMCINIT(timeout);
    }

    public int terminateDmcService() {
        return VRDMCTERMINATE();
    }

    public int setDmcConnectRender(String name) {
        return VRDMCSETCONNECTRNDERER(name);
    }

    public int setDmcConnectServer(String name) {
        return VRDMCSETCONNECTSERVER(name);
    }

    /**
     * In every controller wrapper that takes one, the leading int is forwarded as the native argc
     * argument.
     */
    public int getDmcMute(int logLevel, String channel) {
        return VRDMCGETMUTE(logLevel, channel);
    }

    public int setDmcMute(int logLevel, String channel, int desiredMute) {
        return VRDMCSETMUTE(logLevel, channel, desiredMute);
    }

    public int getDmcVolume(int logLevel, String channel) {
        return VRDMCGETVOLUME(logLevel, channel);
    }

    public int setDmcVolume(int logLevel, String channel, int desiredVolume) {
        return VRDMCSETVOLUME(logLevel, channel, desiredVolume);
    }

    public int setDmcAvTransportUri(int logLevel,
                                    int instanceId, String currentUri, String currentUriMetaData) {
        return VRDMCSETAVTRANSPORTURI(logLevel, instanceId, currentUri, currentUriMetaData);
    }

    /**
     * The response holder is handed to native code as is; the int return is the native status.
     */
    public int getDmcPositionInfo(int logLevel, long timeout,
                                  DmcPositionInfoRes positionInfoRes) {
        return VRDMCGETPOSITIONINFO(logLevel, timeout, positionInfoRes);
    }

    public int getDmcTransportInfo(int logLevel,
                                   long timeout, DmcTransportInfoRes transportInfoRes) {
        return VRDMCGETTRANSPORTINFO(logLevel, timeout, transportInfoRes);
    }

    public int getDmcProtcolInfo(int logLevel, DmcProtocolInfoRes protocolInfoRes) {
        return VRDMCGETPROTOCOLINFO(logLevel, protocolInfoRes);
    }

    public int setDmcPlay(int logLevel, int instanceId, String speed) {
        return VRDMCPLAY(logLevel, instanceId, speed);
    }

    public int setDmcPause(int logLevel, int instansId) {
        return VRDMCPAUSE(logLevel, instansId);
    }

    public int setDmcStop(int logLevel, int instanceId) {
        return VRDMCSTOP(logLevel, instanceId);
    }

    public int setDmcSeek(int logLevel, int instanceId, String unit, String target) {
        return VRDMCSEEK(logLevel, instanceId, unit, target);
    }

    public int setDmcSubtitleCharcodeId(int subtitleCharcodeID, int timeoutSec) {
        return VRDMCSETSUBTITLECHARCODEID(subtitleCharcodeID, timeoutSec);
    }

    public int setDmcSubtitleId(int subtitleId, int timeoutSec) {
        return VRDMCSETSUBTITLEID(subtitleId, timeoutSec);
    }

    public int setDmcAudioId(int logLevel, int audioId) {
        return VRDMCSETAUDIOID(logLevel, audioId);
    }

    public int setDmcDualmonoModeId(int logLevel, int dualmonoModeId) {
        return VRDMCSETDUALMONOMODEID(logLevel, dualmonoModeId);
    }

    /**
     * Counterpart of terminateDmpService; no player state is kept on the Java side.
     */
    public int initDmpService() {
        return VRDMPINIT();
    }

    public int setDmpContentsSize(long size) {
        return VRDMPSETCONTENTBYTE(size);
    }

    public int setDmpContentsDuration(long size) {
        return VRDMPSETCONTENTDURATION(size);
    }

    public int setDmpConnectServer(String playListFileName) {
        return VRDMPSETCONNECTSERVER(playListFileName);
    }

    public int setDmpPlayContents(String playListFileName, String threadName) {
        return VRDMPSETPLAYCONTENT(playListFileName, threadName);
    }

    /**
     * Synchronized on the singleton, so this and setDmpPlaylistFileName never run at the same
     * time; the other player wrappers are not synchronized and can overlap with them.
     */
    public synchronized int setPlayerParams(String param, int mode, int value) {
        return native_dmp_set_player_params(param, mode, value);
    }

    public synchronized int setDmpPlaylistFileName(String playListFileName) {
        return VRDMPSETPLAYLISTFILENAME(playListFileName);
    }

    public int setDocumentRoot(String playListFileName) {
        return VRDMPSETDOCUMENTROOT(playListFileName);
    }

    public int setDmpPort(int port) {
        return VRDMPSETPORT(port);
    }

    /**
     * The long becomes the native second argument and the char goes through unchanged.
     */
    public int setDmpSeek(long playListFileName, char configItemName) {
        return VRDMPSEEK(playListFileName, configItemName);
    }

    public int setDmpPause() {
        return VRDMPPAUSE();
    }

    public int setDmpStop() {
        return VRDMPSTOP();
    }

    public int setDmpPlay() {
        return VRDMPPLAY();
    }

    public int stopDmpThreads() {
        return VRDMPSTOPTHREADS();
    }

    public int getDmpPosition(long LogLevel, long filterList, char playtime, int farcontent) {
        return VRDMPGETPOSITION(LogLevel, filterList, playtime, farcontent);
    }

    /**
     * Arguments pass in order, so the third Java argument, filter, lands in the native BrowseFlag
     * slot and sortCriteria in browseSortCapabilities.
     */
    public int getDmpBrowse(String cdsUrl, String containerId, String filter, int startPos, int requestCount, String sortCriteria, DmpContentsResponse response) {
        return VRDMPGETBROWSE(cdsUrl, containerId, filter, startPos, requestCount, sortCriteria, response);
    }

    /**
     * Parameter order matches the eight-argument native overload one to one.
     */
    public int getDmpSearch(String cdsUrl, String containerId, int startIndex, int requestCount, String searchCriteria, String sortCriteria, String filter, DmpContentsResponse response) {
        return VRDMPGETSEARCHCONTENTSLIST(cdsUrl, containerId, startIndex, requestCount, searchCriteria, sortCriteria, filter, response);
    }

    /**
     * Goes to a separate native entry point declared near the end of the class.
     */
    public int getDmpDriveList(String cdsUrl, int startIndex, int requestCount, DmpContentsResponse response) {
        return native_get_drive_list(cdsUrl, startIndex, requestCount, response);
    }

    /**
     * The p2p player wrappers call a separate set of natives from the VRDMP ones above, and each
     * returns that native status unchanged.
     */
    public int setP2pPort(int port) {
        return native_p2p_set_playerPortParam(port);
    }

    public int setP2pDocmentRoot(String param) {
        return native_p2p_set_playerDocumentRootParam(param);
    }

    public int setP2pPlayContents(String param) {
        return native_p2p_set_play_content(param);
    }

    public int setP2pStop() {
        return native_p2p_player_stop();
    }

    public int setP2pStopThreads() {
        return native_p2p_player_stop_threads();
    }

    public int setP2pSeek(long playListFileName, char c) {
        return native_p2p_player_seek(playListFileName, c);
    }

    public int setP2PPlayerParams(String param, int mode, int value) {
        return native_p2p_set_player_params(param, mode, value);
    }

    public int setP2PPlaylistFileName(String playListFileName) {
        return native_p2p_set_playlistFileName(playListFileName);
    }

    public int createPlayer() {
        return native_p2p_create_player();
    }

    public int deletePlayer() {
        return native_p2p_delete_player();
    }

    /**
     * The native String is returned unchanged; no parsing happens here.
     */
    public String getGamepadPort(String deviceId) {
        return VRXGETGAMEPADINFO(deviceId);
    }

    public String getVoiceTransferInfo(String uuid) {
        return VRXGETVOICETRANSFERINFO(uuid);
    }

    public String getVectorPort(String deviceId) {
        return VRXGETVECTORINFO(deviceId);
    }

    /**
     * The appId string is passed as the native appMeta argument.
     */
    public String getVieraApplicationInfo(String appId) {
        return VRXGETAPPINFO(appId);
    }

    public String getVieraApplicationList(String uuid) {
        return VRXGETAPPLIST(uuid);
    }

    public String installVieraAppliction(String uuid, String appId, String option) {
        return VRXGETINSTALLAPP(uuid, appId, option);
    }

    /**
     * Each URL getter returns the native String unchanged for the given device uuid.
     */
    public String getControlUrl(String uuid) {
        return VRGETCONTROLURL(uuid);
    }

    public String getSubscribeEventUrl(String uuid) {
        return VRGETEVENTSUBURL(uuid);
    }

    public String getSubscribeEventServiceTypeUrl(String uuid, String serviceType) {
        return VRGETSERVICELISTEVENTSUBURL(uuid, serviceType);
    }

    public String getFriendlyName(String uuid) {
        return VRGETFRIENDLYNAME(uuid);
    }

    public String getVenderProtocol(String uuid) {
        return VRGETVENDORPROTOCOL(uuid);
    }

    public int getIpAddress() {
        return VRGETIPADDRESS();
    }

    /**
     * Results, if any, come back through the caller's uuid array, since the native call returns
     * nothing.
     */
    public void getUuidData(int addr, String[] uuid) {
        VRGETUUIDDATA(addr, uuid);
    }

    /**
     * The overload is chosen at compile time by the third argument: an int selects this VRSEARCH
     * path, a boolean the native_searchDevice path below.
     */
    public int searchDevice(String type, int mx, int mythread) {
        return VRSEARCH(type, mx, mythread);
    }

    public int searchDevice(String target, int timeout, boolean interval) {
        // Every call is logged at trace level before forwarding; the boolean becomes the native
        // isEthernetConnection argument.
        Log2.trace("TEST","TEST searchDevice " + target + " " + timeout + " " + interval);
        return native_searchDevice(target, timeout, interval);
    }

    public int searchDeviceOne(String type, int mx, int mythread) {
        return VRSEARCHONE(type, mx, mythread);
    }

    public int searchTvNum() {
        return VRTVNUM();
    }

    /**
     * getSocketPort and getP2pSocketPort both call VRGETPORT, passing the int as its update
     * argument.
     */
    public int getSocketPort(int protocol) {
        return VRGETPORT(protocol);
    }

    public int getP2pSocketPort(int protocol) {
        return VRGETPORT(protocol);
    }

    /**
     * Nothing is returned, so a caller cannot tell from here whether the reset took effect.
     */
    public void resetPinAuthenticateInformation() {
        VRRESETENCINFO();
    }

    public String getUploadInfomation(String uuid, String contentsPath, String uploadInfo) {
        return native_getUploadInfomation(uuid, contentsPath, uploadInfo);
    }

    public String getNotificationUrl(String uuid) {
        return native_getNotificationUrl(uuid);
    }

    public int openTcpSocket(String address, int port) {
        return VROPENSOCKET(address, port);
    }

    public void closeTcpSocket() {
        VRCLOSESOCKET();
    }

    /**
     * Null from native code becomes null with an info log; otherwise the bytes are decoded with
     * the platform default charset, which is UTF-8 on Android.
     */
    public String getSupportContents(String cdsUrl) {
        byte[] response_buffer = VRXGETSUPPORTCONTENTS(cdsUrl);
        if (response_buffer == null) {
            Log2.info(TAG, "getSupportContents: Receive data is null.");
            return null;
        } else {
            return new String(response_buffer);
        }
    }


    public String getContentDescriptionDetail(String baseUrl, String containerId, String objectId, String filter, String sortCriteria) {
        // Returns null without a native call when containerId or filter is null or empty; baseUrl,
        // objectId and sortCriteria are not checked and pass through as given.
        if (containerId == null || containerId.isEmpty() || filter == null || filter.isEmpty()) {
            return null;
        } else {
            byte[] response_buffer = VRXGETCONTENTSDESCRIPTIONDETAIL(baseUrl, containerId, objectId, filter, sortCriteria);
            if (response_buffer == null) {
                Log2.info(TAG, "getContentDescriptionDetail: Receive data is null.");
                return null;
            } else {
                return new String(response_buffer);
            }
        }
    }

    /**
     * startIndex is an in/out holder: element 0 is sent as decimal text and afterwards replaced by
     * the next index the native side wrote; for a null holder a local one is used, so nothing is
     * reported back.
     */
    public String getContentsList(String baseUrl, int startIndex[], String containerId, String filter, int count, byte[] updateId) {
        byte[] update_id = updateId;
        // A null updateId is replaced with a one-byte local array so the write below has a target.
        if (updateId == null) {
            update_id = new byte[1];
        }
        int[] start_index = startIndex != null ? startIndex : new int[]{0};
        // Ten-byte buffer the native side writes the next start index into as text; byte 0 is
        // preset to '0' so an untouched buffer still parses as zero.
        byte[] client_id = new byte[10];
        client_id[0] = '0';
        // The first byte of the update id is always set to '0', including in an array the caller
        // supplied.
        update_id[0] = '0';

        // Numbers are sent as decimal strings, so a start index of 20 and a count of 50 become
        // "20" and "50".
        byte[] response_buffer = VRXGETCONTENTSLIST(baseUrl, Integer.toString(start_index[0]), containerId, filter, Integer.toString(count), update_id, client_id);

        // The native side writes the next index into client_id as text
        if (start_index.length > 0) {
            // trim strips characters at or below U+0020, which includes the zero bytes after the
            // digits; bytes '4','0',0,0,... give "40" and set start_index[0] to 40, while an
            // untouched buffer gives "0".
            String index = new String(client_id).trim();
            if (index != null && !index.isEmpty()) {
                start_index[0] = Integer.valueOf(index);
            }
        }

        // The index holder is updated before this check, so a caller's startIndex may change even
        // when null is returned.
        if (response_buffer == null) {
            Log2.info(TAG, "getContentsList: Receive data is null.");
            return null;
        } else {
            return new String(response_buffer);
        }
    }


    public String getDlnaStackVerion() {
        return VRGETVERSIONINFO();
    }

    /**
     * Two-stage start: UPnP is initialized only when the stack init returns 0; otherwise that
     * nonzero code is returned and UPnP is not touched, so 0 means both stages returned 0.
     */
    public int startDlna(String info, byte[] value) {
        int ret = native_initDlnaStack(info);
        if (ret == 0) {
            ret = native_initUpnp(info, value);
        }
        return ret;
    }

    public void terminateDlna() {
        // Teardown runs in the reverse of startDlna's order, UPnP before the stack.
        native_terminateUpnp();
        native_terminateDlnaStack();
    }

    /**
     * Returns the native status unchanged; nothing is kept here between the server calls.
     */
    public int initDmsService(int option1, String option2, String option3, String option4) {
        return VRDMSINIT(option1, option2, option3, option4);
    }

    /**
     * size and duration are ints, so values above Integer.MAX_VALUE cannot be passed.
     */
    public String addDmsContents(String contentId, String parentId, String title, String path, String mimeType, String date, int size, int duration) {
        return VRDMSADDCONTENTS(contentId, parentId, title, path, mimeType, date, size, duration);
    }

    public int removeDmsContents(String UNIQUE_CONTENTID) {
        return VRDMSREMOVECONTENTS(UNIQUE_CONTENTID);
    }

    public int startDmsService(String friendlyName, String uuid, String documentRoot, String address, String port) {
        return VRDMSSTARTSERVER(friendlyName, uuid, documentRoot, address, port);
    }

    public int stopDmsService() {
        return VRDMSSTOPSERVER();
    }

    public int terminateDmsService() {
        return VRDMSTERMINATE();
    }

    public void stopSubscribeEvent(String path) {
        // The path goes to native code unchanged and nothing is returned.
        native_stopSubscribe(path);
    }

    public int startSubscribeEvent(String url, String type) {
        return native_startSubscribe(url, type);
    }

    /**
     * The polling time goes to native code as given; nothing is returned.
     */
    public void setBackgroundSerchTime(int time) {
        VRBACKGROUNDSEARCHSETPOLLINGTIME(time);
    }

    /**
     * Devices appearing or disappearing during this search are reported through
     * notify_background_search_callback.
     */
    public int startBackgroundSearch(String targetName) {
        return VRBACKGROUNDSEARCHSTART(targetName);
    }

    public int stopBackgroundSearch() {
        return VRBACKGROUNDSEARCHSTOP();
    }

    public String getSignedDeviceId(String deviceName, String campUserId, byte[] p2pVer) {
        // The custom-server flag is read from ServerConfig on every call, and the arguments pass
        // to the native call in its own parameter order.
        return native_p2p_get_signed_deviceId(deviceName, ServerConfig.isCustomServerEnabled(), campUserId, p2pVer);
    }

    public int initP2p(String deviceId, int p2pVersion, byte[] p2pAgent, String serverAddr) {
        // deviceId is encoded with the platform default charset and the custom-server flag is read
        // at call time; the protocol id that later connect and finish calls use is stored only
        // when p2p_init_cb reports success.
        return native_p2p_init(deviceId.getBytes(), "".getBytes(), p2pVersion, p2pAgent, ServerConfig.isCustomServerEnabled(), serverAddr);
    }

    public int connectP2p(String campUserId, String MyDeviceName, int frame) {
        // A null campUserId returns 0 (P2P_RETURN_NG) without a native call; otherwise both
        // strings go as bytes along with the stored protocol id, which is still 0 if p2p_init_cb
        // has not yet succeeded.
        return campUserId == null ? 0 : native_p2p_p2p_connect(campUserId.getBytes(), MyDeviceName.getBytes(), mP2PProtocolId, frame);
    }

    public int disconnectP2p(String handle) {
        int result = P2P_RETURN_NG;

        // A null or empty handle returns P2P_RETURN_NG without calling native code.
        if (handle == null || handle.isEmpty()) {
            return result;
        }

        try {
            // The handle must be a decimal int: "7" disconnects 7, while "abc" or a value outside
            // int range throws NumberFormatException, which is logged, and P2P_RETURN_NG is
            // returned.
            result = native_p2p_p2p_disconnect(Integer.valueOf(handle));
        } catch (NumberFormatException e) {
            Log.e(TAG, "ERROR : NumberFormatException", e);
        }

        return result;
    }

    public int finishP2p() {
        // Uses the protocol id from the last successful p2p_init_cb.
        return native_p2p_finish(mP2PProtocolId);
    }

    @SuppressLint("DefaultLocale")
    private static void p2p_connect_cb(int p2pResult, int p2pPort,
                                       int expire, int ipaddr, short frame_size_in, short frame_size_out) {
        P2PCallbackData param = new P2PCallbackData();

        String p2pIp = null;
        // Event type 2 marks a connect result for CallbackManager.
        param.setEventType(2);
        // Any result other than 1 is a failure reported as its absolute value, for example -3
        // becomes error code 3, and no address is built.
        if ( p2pResult != 1 ){
            Log.e(TAG, "[error] p2p_connect_cb() result: " + p2pResult);
            param.setErrorCode(Math.abs(p2pResult));
            sCallbackManager.notifyP2pEvent(false, param);
        } else {
            Log.i(TAG, "[check] p2p_connect_cb() result: " + p2pResult);
            boolean ipResult = false;
            try {
                ByteBuffer bb = ByteBuffer.allocate(4);
                bb.putInt(ipaddr);
                byte[] bytes = bb.array();
                p2pIp = String.format("%d.%d.%d.%d", bytes[0] & 0xFF, bytes[1] & 0xFF, bytes[2] & 0xFF, bytes[3] & 0xFF);
                ipResult = true;
            } catch(IllegalFormatException e) {
                Log.e(TAG, "ERROR : IllegalFormatException", e);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "ERROR : IllegalArgumentException", e);
            } catch (BufferOverflowException e) {
                Log.e(TAG, "ERROR : BufferOverflowException", e);
            } catch (ReadOnlyBufferException e) {
                Log.e(TAG, "ERROR : ReadOnlyBufferException", e);
            } catch (UnsupportedOperationException e) {
                Log.e(TAG, "ERROR : UnsupportedOperationException", e);
            } catch (NullPointerException e) {
                Log.e(TAG, "ERROR : NullPointerException", e);
            }
            // On success p2pIp holds the dotted address; if building it threw, p2pIp stays null
            // and ipResult false, and the port and null address are still delivered, flagged as a
            // failure.
            param.setSubscriptionId(p2pIp);
            param.setPort(p2pPort);
            sCallbackManager.notifyP2pEvent(ipResult, param);
        }
    }

    private static void p2p_disconnect_cb(int p2pResult){

        P2PCallbackData param = new P2PCallbackData();
        // Event type 3 marks a disconnect result; a success carries no error code.
        param.setEventType(3);
        if ( p2pResult != 1 ){
            Log.e(TAG, "[error] p2p_disconnect_cb() result: " + p2pResult);
            param.setErrorCode(Math.abs(p2pResult));
            sCallbackManager.notifyP2pEvent(false, param);
        } else {
            Log.i(TAG, "[check] p2p_disconnect_cb() result: " + p2pResult);
            sCallbackManager.notifyP2pEvent(true, param);
        }
    }

    private static void p2p_event_cb(int request, final int errNo, final int subErrnNo ){

        P2PCallbackData param = new P2PCallbackData();
        // Event type 4 is always delivered as success; an errNo other than 1 only adds its
        // absolute value as the error code, and request is passed through as the flags.
        param.setEventType(4);
        if ( errNo != 1 ) {
            param.setErrorCode(Math.abs(errNo));
        }
        param.setFlags(request);
        sCallbackManager.notifyP2pEvent(true, param);
    }

    private static void p2p_init_cb(int p2pResult, final int oid ){

        P2PCallbackData param = new P2PCallbackData();
        // Event type 1 marks an init result; only a result of 1 stores oid as the protocol id.
        param.setEventType(1);
        if ( p2pResult != 1 ) {
            Log.e(TAG, "[error] p2p_init_cb() result: " + p2pResult);
            param.setErrorCode(Math.abs(p2pResult));
            sCallbackManager.notifyP2pEvent(false, param);
        } else {
            Log.i(TAG, "[check] p2p_init_cb() result: " + p2pResult);
            // Stored before listeners are notified, so a listener that calls connectP2p or
            // finishP2p from the notification already sees the new id.
            mP2PProtocolId = oid;
            sCallbackManager.notifyP2pEvent(true, param);
        }
    }

    public byte[] receiveHbbTV(String campDeviceId, String serverAddress, int port, String sendData) {
        // A NullPointerException from the native call is caught, logged and turned into null;
        // other exceptions propagate to the caller.
        try {
            return DLNAConnect.native_receive_hbbtv(campDeviceId, serverAddress, port, sendData);
        }catch (NullPointerException e) {
            Log.e(TAG, "Received HbbTV data is null.", e);
            return null;
        }
    }

    public byte[] receiveHybridcast(String campDeviceId, String serverAddress, int port, String sendData) {
        // Same handling as receiveHbbTV: a NullPointerException becomes null and anything else
        // propagates.
        try {
            return DLNAConnect.native_receive_hybridcast(campDeviceId, serverAddress, port, sendData);
        }catch (NullPointerException e) {
            Log.e(TAG, "Received Hybridcast data is null.", e);
            return null;
        }
    }

    public String launchVieraApplication(String appPackageName, String appClassName, String arg) {
        // Arguments pass in order, so appClassName fills the native applicationUrl slot and arg
        // the encrypt slot.
        return native_launch_app(appPackageName, appClassName, arg);
    }

    public void resetEventIpAdress(int port) {
        // The int goes to the native reset call unchanged; nothing is returned.
        VREVENTRESETIPADDRESS(port);
    }

    public byte[] getAdIdEncKey() {
        // Returns the native byte array unchanged; the IV comes from the separate getAdIdEncIv
        // call.
        return native_get_ad_id_enc_key();
    }

    public byte[] getAdIdEncIv() {
        return native_get_ad_id_enc_iv();
    }

    public String getOwnNrcSrvUUID() {
        return native_GetOwnNrcSrvUUID();
    }

    public String sendDisplayPinCode(String key, int[] value, String uuid) {
        // A null uuid returns null with a warning and skips the native call; key and value are not
        // checked.
        if (uuid == null) {
            Log2.warn(TAG, "sendDisplayPinCode: Illigal Argument.");
            return null;
        } else {
            return VRDISPLAYPINCODE(key, value, uuid);
        }
    }

    public String sendRequestAuthPinCode(String key, int[] value, String pincode, String uuid) {
        // Both pincode and uuid are required; if either is null, null is returned without a native
        // call.
        if (pincode == null || uuid == null) {
            Log2.warn(TAG, "sendRequestAuthPinCode: Illigal Argument.");
            return null;
        } else {
            return VRREQUESTAUTH(key, value, pincode, uuid);
        }
    }

    public int sendRequestGetEncSessionId(String key, int[] value, String param, String uuid) {
        // Returns -1 without a native call when param or uuid is null.
        if (param == null || uuid == null) {
            Log2.warn(TAG, "sendRequestGetEncSessionId: Illigal Argument.");
            return -1;
        } else {
            return VRGETENCRYPTSESSIONID(key, value, param, uuid);
        }
    }


    public int sendRemoteControlKey(String key, String uuid) {
        // The input wrappers below forward codes and coordinates unchanged; no range checks happen
        // on the Java side.
        return VRREMOTECONTROLKEY(key, uuid);
    }

    public String sendPacControlCmd(String key, int command, int value, String uuid) {
        return VRREMOTECONTROLCMD(key, command, value, uuid);
    }

    public int sendGamepadCommand(int value, int eventheap) {
        return VRGAMEPADITEM(value, eventheap);
    }

    public void sendNrcString(String uuid, String text) {
        VRXSENDSTRING(uuid, text);
    }

    public int sendCursorTap(int x, int y, int action, int value) {
        return VRCURSORTAP(x, y, action, value);
    }

    public int sendCursorClick(int x, int y, int action) {
        return VRCURSORCLICK(x, y, action);
    }

    public int sendCursorWheel(int x, int y, int direction, int amount) {
        return VRCURSORWHEEL(x, y, direction, amount);
    }

    public int sendCursorSwipe(int startX, int startY, int endX, int endY, int duration) {
        return VRCURSORSWIPE(startX, startY, endX, endY, duration);
    }

    public int sendCursorPinch(int x, int y, int scale) {
        return VRCURSORPINCH(x, y, scale);
    }

    public int sendBrowserUrl(String deviceUuid, String ip, int port, String text) {
        // The browser and bookmark calls each take the device uuid, ip and port as given and
        // return the native result unchanged.
        return native_send_browser_url(deviceUuid, ip, port, text);
    }

    public String receiveBrowserUrl(String deviceUuid, String ip, int port) {
        return native_receive_browser_url(deviceUuid, ip, port);

    }

    public int sendBookmarkUrl(String deviceUuid, String ip, int port, String text) {
        return native_send_bookmark_url(deviceUuid, ip, port, text);
    }

    public String receiveBookmarkTitle(String deviceUuid, String ip, int port) {
        return native_receive_bookmark_title(deviceUuid, ip, port);
    }

    /**
     * Declaring these natives after their wrappers makes no difference to Java or to JNI linking.
     */
    private static native int native_startSubscribe(String url, String type);

    private static native void native_stopSubscribe(String path);

    private static native String native_GetOwnNrcSrvUUID();

    private static native byte[] native_get_ad_id_enc_key();

    private static native byte[] native_get_ad_id_enc_iv();

    private static native void VREVENTRESETIPADDRESS(int value);

    private static native int native_get_drive_list(String cdsUrl, int startIndex, int requestCount, DmpContentsResponse response);

    private static native int native_send_browser_url(String deviceUuid, String ip, int port, String url);

    private static native String native_receive_browser_url(String deviceUuid, String ip, int port);

    private static native int native_send_bookmark_url(String deviceUuid, String ip, int port, String title);

    private static native String native_receive_bookmark_title(String deviceUuid, String ip, int port);

    /**
     * Wrapped by receiveHybridcast, which turns a NullPointerException into null.
     */
    private static native byte[] native_receive_hybridcast(String campDeviceId, String serverAddress, int port, String sendData);

    /**
     * Wrapped by receiveHbbTV, which turns a NullPointerException into null.
     */
    private static native byte[] native_receive_hbbtv(String campDeviceId, String serverAddress, int port, String sendData);
}
