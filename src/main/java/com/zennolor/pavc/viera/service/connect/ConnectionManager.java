/*
 * Wraps the native DLNA layer behind one shared instance and turns its integer status codes into
 * booleans, nulls or -1. It holds the connected TV's description (tvData), plus the PAC device and
 * code found from it, and most TV-facing calls read the control URL from tvData. startDlna brings
 * the native stack up and sets the Connecting state. connect() then masks features by region, sets
 * up DMS/DMP, PAC, the vector and gamepad sockets, DMR/DMC, the local DMS, background search and
 * polling, and sets Connected. disconnect() stops these and terminates DLNA, while cursor and
 * gamepad sends retry over a reopened socket.
 */
package com.zennolor.pavc.viera.service.connect;

import android.content.Context;
import android.os.Build;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.controller.CommandDispatcher;
import com.zennolor.pavc.viera.service.controller.CommandDispatcher2;
import com.zennolor.pavc.viera.service.controller.DmpController;
import com.zennolor.pavc.viera.service.controller.DmsController;
import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.service.data.VieraData;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.service.jni.DLNAConnect;
import com.zennolor.pavc.viera.service.jni.DmcPositionInfoRes;
import com.zennolor.pavc.viera.service.jni.DmcProtocolInfoRes;
import com.zennolor.pavc.viera.service.jni.DmcTransportInfoRes;
import com.zennolor.pavc.viera.service.jni.DmpContentsResponse;
import com.zennolor.pavc.viera.service.xml.SeekMode;
import com.zennolor.pavc.viera.service.xml.VendorProtocolDataParser;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.HlsCompat;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

import java.io.File;
import java.util.ArrayList;

public class ConnectionManager {
    /**
     * The single shared instance is built eagerly in the static block below, so getInstance hands
     * it out without any lazy creation.
     */
    private static ConnectionManager instance;
    /**
     * Description of the TV in use. connect sets it, sendGamepad and sendRemoteControl may replace
     * it after a reload, and only clearTvData resets it to null. Readers that lock on it lock
     * whichever object is assigned at that moment.
     */
    private VieraData tvData = null;
    /**
     * Set only by searchPac when the PAC device is found. Neither disconnect nor clearTvData
     * resets it, so a previous PAC survives until a later successful search.
     */
    private VieraData pacData;
    /**
     * Derived from pacData's market and panel in searchPac and sent with every sendPacControl
     * call.
     */
    private int pacCode;
    private static long retryIntervalMs;
    /**
     * True only while a native background search started by this class is believed to run, so
     * stopBackgroundSearch calls the native stop only when there is something to stop.
     */
    private boolean backgroundSearching;
    private PollingManager pollingManager;
    private DLNAConnect dlnaConnect;

    static {
        retryIntervalMs = 1000L;
        instance = new ConnectionManager();
    }

    /**
     * Private so the static block's instance is the only one; both collaborators are taken from
     * their own shared instances.
     */
    private ConnectionManager() {
        super();
        this.backgroundSearching = false;
        this.dlnaConnect = DLNAConnect.getInstance();
        this.pollingManager = PollingManager.getInstance();
    }

    /**
     * Returns null until searchPac has found a PAC device. Otherwise it builds the common fields
     * through toInformation and adds the PAC-only fields, all under the pacData lock so they come
     * from one consistent object.
     */
    private VieraInformationData getPacInformation() {
        VieraInformationData info;
        if (this.pacData == null) {
            info = null;
        }
        else {
            synchronized (this.pacData) {
                info = this.toInformation(this.pacData);
                info.setPacVersion(this.pacData.getPacVersion());
                info.setPanel(this.pacData.getPanel());
                info.setPanelDetail(this.pacData.getPanelDetail());
                info.setMarket(this.pacData.getMarket());
                info.setMy(this.pacData.getMy());
            }
        }
        return info;
    }

    // Splits the current nano time into seconds and the remaining nanoseconds.
    private int[] getNanoTimeParts() {
        final int[] parts = new int[2];
        final long nanoTime = System.nanoTime();
        // Worked example: a nanoTime of 12_345_678_901 gives parts[0] = 12 and parts[1] =
        // 345_678_901. The division and remainder are done in double and then cast to int.
        parts[0] = (int)(nanoTime / 1.0E9);
        parts[1] = (int)(nanoTime % 1.0E9);
        return parts;
    }

    /**
     * Null while no TV is held. Many public methods pass this value straight to native calls, so
     * they depend on connect having stored a TV.
     */
    private String getTvUrl() {
        if (this.tvData != null) {
            return this.tvData.getUrl();
        }
        return null;
    }

    /**
     * The instance is created in the static block, so this returns the same object on every call.
     */
    public static ConnectionManager getInstance() {
        if (ConnectionManager.instance == null) {
            assert false;
        }
        return ConnectionManager.instance;
    }

    /**
     * Shared by browseChildren and browseMetadata. Native code fills the caller's list, and any
     * negative return counts as failure.
     */
    private boolean browseDmp(final String objectId, final String browseType, final String returnFilter, final int pos, final int sendCount, final String sortCriteria, final DmpContentsResponse list) {
        final int result = this.dlnaConnect.getDmpBrowse(objectId, browseType, returnFilter, pos, sendCount, sortCriteria, list);
        return result >= 0;
    }

    /**
     * Copies the TV's capability flags into a fresh object. Destination and pad type come from
     * DestinationManager at call time, not from the TV data, so they reflect the last region and
     * pad version that were set.
     */
    private VieraInformationData toInformation(final VieraData data) {
        final VieraInformationData information = new VieraInformationData();
        information.setNrcId(data.getNrcId());
        information.setBrowser(data.hasBrowser());
        information.setCursor(data.hasVector());
        information.setDmr(data.hasDmr());
        information.setDms(data.hasDms());
        information.setGamePad(data.hasGamePad());
        information.setLiveViewDms(data.hasLiveView());
        information.setMac(data.hasMac());
        information.setPower(data.hasPower());
        information.setTvMute(data.hasTvMute());
        information.setVgaDms(data.hasVgaDms());
        information.setWakeOnLan(data.hasWakeOnLan());
        information.setAppLauncher(data.hasAppLauncher());
        information.setPac(data.hasPac());
        information.setVoice(data.hasVoice());
        information.setOwnPlay(data.hasOwnPlay());
        information.setFriendlyName(data.getFriendlyName());
        information.setUuid(data.getUuid());
        information.setDestination(DestinationManager.getInstance().getRegion());
        information.setNrcVersion(data.getNrcVersion());
        information.setRecDms(data.hasRecDms());
        // The DMS uuid is copied only when the DMS flag is set, so the field is left unset for TVs
        // without a media server.
        if (data.hasDms()) {
            information.setDmsUuid(data.getDmsUuid());
        }
        information.setMultiTuner(data.isMultiTuner());
        information.setUpBrowser(data.hasUpBrowser());
        information.setHasSimpleMode(data.hasSimpleMode());
        information.setMhcDevId(data.getMhcDevId());
        information.setMhc(data.hasMhc());
        information.setTvAnyWhere(data.hasTvAnyWhere());
        information.setTvAnyTime(data.hasTvAnyTime());
        information.setPadType(DestinationManager.getInstance().getPadVersion());
        information.setUpDms(data.hasUpDms());
        return information;
    }

    /**
     * Returns null for a null uuid or a failed search. Splitting "uuid:abc-123" on "uuid:" gives
     * ["", "abc-123"], so urn[1] is the bare id. That id is searched for once and, if found,
     * loaded through loadVieraData.
     */
    private VieraData searchTvWithPac(final String pacUuid) {
        VieraData result = null;
        if (pacUuid != null) {
            final String[] urn = pacUuid.split("uuid:");
            final int n = this.dlnaConnect.searchDeviceOne("uuid:" + urn[1], 1, 0);
            if (n >= 0) {
                Log2.error("TVConnectionManager", "[searchTvWithPac] find " + urn[1]);
                result = this.loadVieraData(urn[1]);
            }
            else {
                Log2.error("TVConnectionManager", "[searchTvWithPac] Cannot find " + urn[1]);
            }
        }
        return result;
    }

    /**
     * The list is comma-separated entries of colon-separated fields. For
     * "vc_app:37:resource_id=1063" the third field matches exactly, so "37" is returned. The first
     * matching entry wins, and a null list gives null, which makes callers launch vc_app
     * themselves.
     */
    private String findVcAppId(final String appList) {
        if (appList != null) {
            final String[] apps = appList.split(",");
            for (int i = 0; i < apps.length; ++i) {
                final String[] items = apps[i].split(":");
                if (items[2].equals("resource_id=1063")) {
                    return items[1];
                }
            }
        }
        return null;
    }

    private String extractHost(final String str) {
        String host;
        if (str == null) {
            host = null;
        }
        else {
            final String httpHost = str.substring(str.indexOf("http://") + 7);
            final int end = httpHost.indexOf(":");
            host = httpHost.substring(0, end);
        }
        return host;
    }

    /**
     * Order matters: a port is obtained, the service is initialised with the video, image and
     * audio classes, then started under the device model name. The method returns false at the
     * first failing step without undoing earlier steps.
     */
    public boolean startDms() {
        boolean isStart = false;
        // 49152 is the first port of the dynamic range. A result of -1 means no port was obtained.
        final int port = this.dlnaConnect.getSocketPort(49152);
        if (port == -1) {
            return false;
        }
        if (0 > this.dlnaConnect.initDmsService(port, "VIDEO", "IMAGE", "AUDIO")) {
            return false;
        }
        if (0 <= this.dlnaConnect.startDmsService(Build.MODEL, null, null, null, null)) {
            isStart = true;
        }
        return isStart;
    }

    /**
     * Stop comes before terminate. If stop fails, terminate is not attempted and false is
     * returned.
     */
    public boolean stopDms() {
        if (0 > this.dlnaConnect.stopDmsService()) {
            return false;
        }
        return 0 <= this.dlnaConnect.terminateDmsService();
    }

    /**
     * Only initialises the native controller on a port from getSocketPort. The renderer to control
     * is chosen separately through setDmcConnectRender.
     */
    public boolean startDmc() {
        boolean isStart = false;
        final int port = this.dlnaConnect.getSocketPort(49152);
        if (port == -1) {
            return false;
        }
        if (0 <= this.dlnaConnect.initDmcService(port)) {
            isStart = true;
        }
        return isStart;
    }

    /**
     * Counterpart of startDmc, called from disconnect after the vector and gamepad sockets are
     * closed.
     */
    public boolean stopDmc() {
        return 0 <= this.dlnaConnect.terminateDmcService();
    }

    /**
     * Asks native code for the TV's vector port, takes the host from the TV URL and opens a TCP
     * socket to them. A null port or host gives false, and a port text that is not a decimal
     * number makes Integer.parseInt throw.
     */
    public boolean openVectorSocket() {
        boolean isOpen = false;
        final String tvUrl = (this.tvData != null) ? this.tvData.getUrl() : null;
        final String strPort = this.dlnaConnect.getVectorPort(tvUrl);
        if (strPort == null) {
            return isOpen;
        }
        final String host = this.extractHost(tvUrl);
        if (host == null) {
            return isOpen;
        }
        final int port = Integer.parseInt(strPort);
        if (0 <= this.dlnaConnect.openTcpSocket(host, port)) {
            isOpen = true;
        }
        return isOpen;
    }

    public void closeVectorSocket() {
        // Uses the same native close call as closeGamepadSocket. The shown code keeps no separate
        // handle for each socket.
        this.dlnaConnect.closeTcpSocket();
    }

    public boolean openGamepadSocket() {
        boolean isOpen = false;
        // Same steps as openVectorSocket, but the port comes from the gamepad query. sendGamepad
        // relies on the boolean result to decide whether to reload the TV data.
        final String strPort = this.dlnaConnect.getGamepadPort(this.getTvUrl());
        if (strPort == null) {
            return isOpen;
        }
        final String host = this.extractHost(this.getTvUrl());
        if (host == null) {
            return isOpen;
        }
        final int port = Integer.parseInt(strPort);
        if (0 <= this.dlnaConnect.openTcpSocket(host, port)) {
            isOpen = true;
        }
        return isOpen;
    }

    public void closeGamepadSocket() {
        this.dlnaConnect.closeTcpSocket();
    }

    /**
     * Host part of the TV control URL, or null when no TV is held.
     */
    public String getHost() {
        final String host = this.extractHost(this.getTvUrl());
        return host;
    }

    public String getVoiceTransferInfo() {
        return this.dlnaConnect.getVoiceTransferInfo(this.getTvUrl());
    }

    public String getIpAddressText() {
        final int ipAddress = this.dlnaConnect.getIpAddress();
        final String text = String.valueOf(ipAddress >> 0 & 0xFF) + "." + String.valueOf(ipAddress >> 8 & 0xFF) + "." + String.valueOf(ipAddress >> 16 & 0xFF) + "." + String.valueOf(ipAddress >> 24 & 0xFF);
        Log2.trace("TVConnectionManager", "IP\u30a2\u30c9\u30ec\u30b9: " + text);
        return text;
    }

    /**
     * Any running background search is stopped first so the foreground search runs alone. The
     * native device count is returned unchanged.
     */
    public int searchDevice(final String filter, final int maxDevices, final boolean downnotice) {
        this.stopBackgroundSearch();
        final int num = this.dlnaConnect.searchDevice(filter, maxDevices, downnotice);
        return num;
    }

    /**
     * Returns the parsed id, or -1 when native code returns no id text. Text that is not a number
     * makes Integer.parseInt throw.
     */
    public int launchApplication(final String application, final String args) {
        int id = -1;
        final String strId = this.dlnaConnect.launchVieraApplication(this.getTvUrl(), application, args);
        if (strId != null) {
            id = Integer.parseInt(strId);
        }
        if (id != -1) {
            return id;
        }
        return -1;
    }

    /**
     * Asks for drives with the "*" filter. A negative native result gives null rather than an
     * empty list.
     */
    public DmpContentsResponse getDriveList(final int pos, final int sendCount) {
        final DmpContentsResponse list = new DmpContentsResponse();
        final int num = this.dlnaConnect.getDmpDriveList("*", pos, sendCount, list);
        if (num < 0) {
            return null;
        }
        return list;
    }

    /**
     * Browses the direct children of objectId with no sort criteria. Null means the native call
     * failed, not that the folder is empty.
     */
    public DmpContentsResponse browseChildren(final String objectId, final int pos, final int sendCount) {
        final DmpContentsResponse list = new DmpContentsResponse();
        final boolean result = this.browseDmp(objectId, "BrowseDirectChildren", "*", pos, sendCount, "", list);
        if (!result) {
            return null;
        }
        return list;
    }

    /**
     * Returns null on a negative native result, otherwise the list filled by native code.
     */
    public DmpContentsResponse search(final String objectId, final int pos, final int sendCount, final String type, final String condition, final String aggregate) {
        final DmpContentsResponse list = new DmpContentsResponse();
        final int num = this.dlnaConnect.getDmpSearch(objectId, "*", pos, sendCount, type, condition, aggregate, list);
        if (num < 0) {
            return null;
        }
        return list;
    }

    /**
     * Returns null when no PAC device has been found. A reply without "NG" is returned as is. A
     * reply containing "NG" is returned only for the CMD_QMI command when it holds "NG720"; for
     * example, "NG100" for any command gives null.
     */
    public String sendPacControl(final int lcdId, final String commandString) {
        if (this.pacData != null) {
            final int code = this.pacCode;
            final String result = this.dlnaConnect.sendPacControlCmd(this.pacData.getUrl(), code, lcdId, commandString);
            if (result != null) {
                if (result.indexOf("NG") < 0) {
                    return result;
                }
                if (lcdId == PAC.CMD_QMI && result.indexOf("NG720") != -1) {
                    return result;
                }
            }
        }
        return null;
    }

    public String getContentDescription(final String url, final String id, final String xmlDRL, final String xmlImagePhoto) {
        final String description = this.dlnaConnect.getContentDescriptionDetail(this.getTvUrl(), url, id, xmlDRL, xmlImagePhoto);
        return description;
    }

    /**
     * Normalises the inputs before the native add: an empty or null title becomes null, and null
     * description, source and record time become "". The native result string is returned
     * unchanged.
     */
    public String addDmsContent(final String filePath, String title, String description, String source, String recordTime, String duration) {
        if (title == null || title.equals("")) {
            title = null;
        }
        if (description == null) {
            description = "";
        }
        if (source == null) {
            source = "";
        }
        if (recordTime == null) {
            recordTime = "";
        }
        int seconds = 0;
        if (duration != null) {
            // The duration is parsed to milliseconds and then truncated to whole seconds, so 90500
            // ms becomes 90. Without a duration, 0 is sent.
            seconds = MediaUtils.parseTimeToMillis(duration) / 1000;
        }
        final String result = this.dlnaConnect.addDmsContents(filePath, title, null, description, source, recordTime, seconds, 0);
        return result;
    }

    public String sendDisplayPinCode(final int[] result, final String pinCode) {
        // The caller's result array is passed through to native code together with the TV control
        // URL.
        final String sessionId = this.dlnaConnect.sendDisplayPinCode(this.getTvUrl(), result, pinCode);
        return sessionId;
    }

    public String sendRequestAuthPinCode(final int[] result, final String pinCode, final String name) {
        final String sessionId = this.dlnaConnect.sendRequestAuthPinCode(this.getTvUrl(), result, pinCode, name);
        return sessionId;
    }

    /**
     * Forwards the session array, page data and encryption id to native code along with the TV
     * URL, without any checks.
     */
    public String getContentsList(final int[] sessionId, final String url, final String page, final int index, final byte[] encId) {
        final String result = this.dlnaConnect.getContentsList(this.getTvUrl(), sessionId, url, page, index, encId);
        return result;
    }

    /**
     * Uses renderer instance 0, like every DMC call in this class.
     */
    public boolean setDmcAudio(final int audioStream) {
        final int result = this.dlnaConnect.setDmcAudioId(0, audioStream);
        return result >= 0;
    }

    /**
     * Up to three attempts. The timestamp is taken once before the loop, so every retry carries
     * the same time. After each failed send, including the last one, the vector socket is closed
     * and reopened. Only a native result of exactly 0 counts as success.
     */
    public boolean sendCursorSwipe(final int positionX, final int positionY, final int hDirection) {
        final int retryCount = 3;
        int result = -1;
        int i = 0;
        final int[] nanoParts = this.getNanoTimeParts();
        while (i < retryCount) {
            result = this.dlnaConnect.sendCursorSwipe(positionX, positionY, hDirection, nanoParts[0], nanoParts[1]);
            if (result == 0) {
                break;
            }
            this.closeVectorSocket();
            this.openVectorSocket();
            ++i;
        }
        return result == 0;
    }

    /**
     * The native call fills buf. True is returned whatever the native result is.
     */
    public boolean getUuidData(final int kind, final String[] buf) {
        this.dlnaConnect.getUuidData(kind, buf);
        return true;
    }

    public boolean setDmpContentsSize(final long size) {
        return 0 <= this.dlnaConnect.setDmpContentsSize(size);
    }

    /**
     * BYTE_RANGE sends seek type 0, and TIME_BASE and BYTE_AND_TIME both send 1. Any other mode
     * returns false before the native call.
     */
    public boolean setDmpSeek(final long time, final SeekMode mode) {
        int seekType = 0;
        switch (mode) {
            case BYTE_RANGE: {
                seekType = 0;
                break;
            }
            case TIME_BASE: {
                seekType = 1;
                break;
            }
            case BYTE_AND_TIME: {
                seekType = 1;
                break;
            }
            default: {
                return false;
            }
        }
        return 0 <= this.dlnaConnect.setDmpSeek(time, (char)seekType);
    }

    /**
     * With a null context, DLNA is started without a directory and the state is left unchanged.
     * With a context, it is tried first with the app's files directory; if that fails, DLNA is
     * terminated and started again without a directory. Connecting is set only on that context
     * path, and only once a start has succeeded.
     */
    public boolean startDlna(final Context context, final byte[] encKey) {
        boolean result = true;
        if (context == null) {
            if (this.dlnaConnect.startDlna(null, encKey) != 0) {
                result = false;
            }
            return result;
        }
        final String dirPath = context.getFilesDir().getPath();
        final File cacheDir = new File(dirPath);
        // The result of mkdir is not checked; it returns false when the directory already exists.
        cacheDir.mkdir();
        if (this.dlnaConnect.startDlna(dirPath, encKey) != 0) {
            Log2.debug("TVConnectionManager", "[TVConnctionManager] path: " + dirPath);
            this.dlnaConnect.terminateDlna();
            if (this.dlnaConnect.startDlna(null, encKey) != 0) {
                Log2.debug("TVConnectionManager", "[TVConnctionManager] init error");
                result = false;
                return result;
            }
        }
        ConnectionStateManager.getInstance().setState(ConnectionState.Connecting);
        return result;
    }

    /**
     * Returns false only for a null TV; otherwise true, because the results of the individual
     * start-up steps are not checked. The region switch edits the passed object itself, so the
     * caller's VieraData loses the masked features too.
     */
    public boolean connect(final VieraData tv) {
        boolean result = false;
        if (tv == null) {
            return false;
        }
        // The region is derived from this TV's key types before the switch reads it, so the
        // masking matches the TV being connected.
        DestinationManager.getInstance().setDestinationFromList(tv.getKeyTypeList());
        switch (DestinationManager.getInstance().getRegion()) {
            // For these regions only the media-server related flags are cleared. PAL9 below clears
            // these as well as the remote-control features.
            case PAL7:
            case PAL8:
            case PAL10: {
                tv.setHas720PDms(false);
                tv.setHasDms(false);
                tv.setHasLiveView(false);
                tv.setHasMediaDms(false);
                tv.setHasRecDms(false);
                tv.setHasVgaDms(false);
                break;
            }
            case PAL9: {
                tv.setHasAppLauncher(false);
                tv.setHasBrowser(false);
                tv.setHasGamePad(false);
                tv.setHasMac(false);
                tv.setHasOwnPlay(false);
                tv.setHasPower(false);
                tv.setHasTvMute(false);
                tv.setHasVector(false);
                tv.setHasVoice(false);
                tv.setHasWakeOnLan(false);
                tv.setHas720PDms(false);
                tv.setHasDms(false);
                tv.setHasLiveView(false);
                tv.setHasMediaDms(false);
                tv.setHasRecDms(false);
                tv.setHasVgaDms(false);
                break;
            }
            default: {
                break;
            }
        }
        // Stored before the helper calls because searchDms, connectDmpServer, searchPac,
        // openVectorSocket and the DMC getters all read tvData.
        this.tvData = tv;
        if (tv.hasDms()) {
            // Order within the DMS branch: find the TV's media server, initialise the player, then
            // connect the player to that server's uuid.
            this.searchDms();
            this.initDmp();
            this.connectDmpServer();
        }
        if (tv.hasPac()) {
            this.searchPac();
        }
        if (tv.hasVector()) {
            this.openVectorSocket();
        }
        if (tv.hasGamePad()) {
            this.openGamepadSocket();
        }
        // The DMR search and controller start run for every TV. setDmcConnectRender simply returns
        // false when the TV has no DMR uuid.
        this.searchDmr();
        this.startDmc();
        this.setDmcConnectRender(tv.getDmrUuid());
        this.startDms();
        final DmcProtocolInfoRes protocolInfo = new DmcProtocolInfoRes();
        // Protocol info is handed to DmsController only when the query succeeded. Otherwise the
        // previous setting is left as it was.
        if (this.getDmcProtocolInfo(true, protocolInfo)) {
            DmsController.getInstance().setProtocolInfo(protocolInfo);
        }
        this.startBackgroundSearchForTv();
        // Polling starts only for TVs that support messages and report a notification URL.
        // disconnect stops polling only when that URL was stored, which mirrors this condition.
        if (this.tvData.isMessage()) {
            final String url = this.getNotificationUrl();
            if (url != null) {
                this.tvData.setNotifyUrl(url);
                this.pollingManager.startPolling(this.tvData.getNotifyUrl());
            }
        }
        ConnectionStateManager.getInstance().setState(ConnectionState.Connected);
        // The pad version is set after Connected, so information built before this point carries
        // the previous pad type.
        DestinationManager.getInstance().setPadVersionFromList(tv.getPadTypeList());
        result = true;
        return result;
    }

    /**
     * Prefixes "uuid:" to form the search target. Any negative native result gives false.
     */
    public boolean searchUuid(final String uuid) {
        boolean result = true;
        final int succeed = this.dlnaConnect.searchDeviceOne("uuid:" + uuid, 1, 1);
        if (succeed < 0) {
            Log2.warn("TVConnectionManager", "[UUID Search] error");
            result = false;
        }
        return result;
    }

    /**
     * Every DMC call below returns false, or -1 for the volume, while no TV is held, and passes
     * instance 0 to native code.
     */
    public boolean setDmcVolume(final String uuid, final int volume) {
        if (this.tvData == null) {
            return false;
        }
        final int result = this.dlnaConnect.setDmcVolume(0, uuid, volume);
        return result >= 0;
    }

    public boolean setDmcMute(final String uuid, final boolean muteOn) {
        if (this.tvData == null) {
            return false;
        }
        final int result = this.dlnaConnect.setDmcMute(0, uuid, muteOn ? 1 : 0);
        return result >= 0;
    }

    public boolean setDmcStop(final boolean isNotify) {
        if (this.tvData == null) {
            return false;
        }
        // The notify flag travels to native code as 1 or 0.
        final int result = this.dlnaConnect.setDmcStop(isNotify ? 1 : 0, 0);
        return result >= 0;
    }

    public boolean getDmcPositionInfo(final boolean isNotify, final DmcPositionInfoRes res) {
        if (this.tvData == null || res == null) {
            return false;
        }
        final int result = this.dlnaConnect.getDmcPositionInfo(isNotify ? 1 : 0, 0L, res);
        return result >= 0;
    }

    public boolean getDmcProtocolInfo(final boolean isNotify, final DmcProtocolInfoRes res) {
        if (this.tvData == null || res == null) {
            return false;
        }
        final int result = this.dlnaConnect.getDmcProtcolInfo(isNotify ? 1 : 0, res);
        return result >= 0;
    }

    public boolean getDmcTransportInfo(final boolean isNotify, final DmcTransportInfoRes res) {
        if (this.tvData == null || res == null) {
            return false;
        }
        final int result = this.dlnaConnect.getDmcTransportInfo(isNotify ? 1 : 0, 0L, res);
        return result >= 0;
    }

    public boolean setDmcPlay(final boolean isNotify, final String specifyStr) {
        if (this.tvData == null) {
            return false;
        }
        // specifyStr is passed on to native code without checks.
        final int result = this.dlnaConnect.setDmcPlay(isNotify ? 1 : 0, 0, specifyStr);
        return result >= 0;
    }

    public boolean setDmcAvTransportUri(final boolean isNotify, final String metaData, final String uri) {
        if (this.tvData == null) {
            return false;
        }
        // A null URI is sent as an empty string. Metadata is passed on as given.
        String subUri = uri;
        if (uri == null) {
            subUri = "";
        }
        final int result = this.dlnaConnect.setDmcAvTransportUri(isNotify ? 1 : 0, 0, metaData, subUri);
        return result >= 0;
    }

    /**
     * Returns the native session id directly; native code may also fill the result array.
     */
    public int sendRequestGetEncSessionId(final int[] result, final String otp, final String convey) {
        final int sessionId = this.dlnaConnect.sendRequestGetEncSessionId(this.getTvUrl(), result, otp, convey);
        return sessionId;
    }

    /**
     * Fetches the vendor protocol XML for the id, parses it, and attaches the control URL for the
     * same id. A missing XML gives null. searchTvWithPac, sendGamepad and sendRemoteControl rely
     * on this to rebuild TV data.
     */
    public VieraData loadVieraData(final String idStr) {
        final String xml = this.fetchVenderProtocol(idStr);
        if (xml == null) {
            return null;
        }
        final VieraData tv = VendorProtocolDataParser.parse(xml);
        tv.setUrl(this.getControlUrl(idStr));
        return tv;
    }

    /**
     * The state moves to Disconnecting, then the background search, subscriptions, DMP controller
     * and second dispatcher are stopped even when no TV is held. With no TV it returns false at
     * that point, leaving the state at Disconnecting and DLNA running. tvData itself is not
     * cleared here.
     */
    public boolean disconnect() {
        ConnectionStateManager.getInstance().setState(ConnectionState.Disconnecting);
        this.stopBackgroundSearch();
        CallbackManager.getInstance().stopSubscribeAll();
        DmpController.getInstance().stop();
        CommandDispatcher2.getInstance().stop();
        if (this.tvData == null) {
            return false;
        }
        // Polling is stopped only when connect stored a notification URL.
        if (this.tvData.getNotifyUrl() != null) {
            this.pollingManager.stopPolling();
        }
        if (this.tvData.hasDms()) {
            this.stopDmp();
        }
        if (this.tvData.hasVector()) {
            this.closeVectorSocket();
        }
        if (this.tvData.hasGamePad()) {
            this.closeGamepadSocket();
        }
        this.stopDmc();
        this.stopDms();
        // DLNA is terminated only after DMC and DMS are stopped, and the state becomes
        // Disconnected only after the first dispatcher is stopped.
        this.dlnaConnect.terminateDlna();
        CommandDispatcher.getInstance().stop();
        ConnectionStateManager.getInstance().setState(ConnectionState.Disconnected);
        Log2.trace("TVConnectionManager", "terminateTvConnectionManager done");
        return true;
    }

    /**
     * Instance 0 as in the other DMC setters. There is no TV check here, unlike setDmcVolume.
     */
    public boolean setDmcDualmonoMode(final int monoMode) {
        final int result = this.dlnaConnect.setDmcDualmonoModeId(0, monoMode);
        return result >= 0;
    }

    /**
     * Same three-attempt loop and fixed timestamp as sendCursorSwipe, with the vector socket
     * reopened after each failure.
     */
    public boolean sendCursorTap(final int positionX, final int positionY) {
        final int retryCount = 3;
        int result = -1;
        int i = 0;
        final int[] nanoParts = this.getNanoTimeParts();
        while (i < retryCount) {
            result = this.dlnaConnect.sendCursorTap(positionX, positionY, nanoParts[0], nanoParts[1]);
            if (result == 0) {
                break;
            }
            this.closeVectorSocket();
            this.openVectorSocket();
            ++i;
        }
        return result == 0;
    }

    /**
     * True when native code returns any application id. The id itself is discarded.
     */
    public boolean installApplication(final String name, final String launchData) {
        final String id = this.dlnaConnect.installVieraAppliction(this.getTvUrl(), name, launchData);
        return id != null;
    }

    public boolean setDmcPause(final boolean isNotify) {
        if (this.tvData == null) {
            return false;
        }
        final int result = this.dlnaConnect.setDmcPause(isNotify ? 1 : 0, 0);
        return result >= 0;
    }

    public boolean setDmcSeek(final boolean isNotify, final String specifyStr) {
        if (this.tvData == null) {
            return false;
        }
        final int result = this.dlnaConnect.setDmcSeek(isNotify ? 1 : 0, 0, "REL_TIME", specifyStr);
        return result >= 0;
    }

    /**
     * Accepts the uuid with or without the "uuid:" prefix. "uuid:abc" and "abc" both query with
     * "abc".
     */
    public String getServiceTypeUrl(final String uuid, final String type) {
        String url;
        if (uuid.startsWith("uuid:")) {
            final String[] urn = uuid.split("uuid:");
            url = this.dlnaConnect.getSubscribeEventServiceTypeUrl(urn[1], type);
        }
        else {
            url = this.dlnaConnect.getSubscribeEventServiceTypeUrl(uuid, type);
        }
        return url;
    }

    /**
     * Afterwards every method that needs the TV URL fails or returns null. pacData is kept.
     */
    public void clearTvData() {
        this.tvData = null;
    }

    /**
     * True while the DLNA stack is up, that is after startDlna succeeded and until disconnect.
     */
    public boolean isAvailable() {
        final ConnectionState state = ConnectionStateManager.getInstance().getState();
        return state == ConnectionState.Connecting || state == ConnectionState.Connected;
    }

    /**
     * No device list is kept here: each lookup asks the native search again, so there is
     * nothing to remove.
     */
    public void removeDevice(final String uuid) {
    }

    /**
     * Sends the subtitle id for instance 0. No TV check is made.
     */
    public boolean setDmcSubtitle(final int subtitleId) {
        final int result = this.dlnaConnect.setDmcSubtitleId(0, subtitleId);
        return result >= 0;
    }

    /**
     * Same retry pattern as sendCursorSwipe.
     */
    public boolean sendCursorWheel(final int positionX, final int positionY) {
        final int retryCount = 3;
        int result = -1;
        int i = 0;
        final int[] nanoParts = this.getNanoTimeParts();
        while (i < retryCount) {
            result = this.dlnaConnect.sendCursorWheel(positionX, positionY, nanoParts[0], nanoParts[1]);
            if (result == 0) {
                break;
            }
            this.closeVectorSocket();
            this.openVectorSocket();
            ++i;
        }
        return result == 0;
    }

    /**
     * Same as startBackgroundSearchForTv but for any given uuid. A native id above 0 marks the
     * search as running, and anything else clears the flag.
     */
    public boolean startBackgroundSearch(final String uuid) {
        this.dlnaConnect.setBackgroundSerchTime(10000);
        final String ssdp = "uuid:" + uuid;
        final int id = this.dlnaConnect.startBackgroundSearch(ssdp);
        if (id > 0) {
            this.backgroundSearching = true;
        }
        else {
            this.backgroundSearching = false;
        }
        return this.backgroundSearching;
    }

    /**
     * Null when no TV is held. Otherwise the TV's information comes first, followed by the PAC's
     * when the TV has a PAC and searchPac found one.
     */
    public ArrayList getInformationList() {
        ArrayList<VieraInformationData> informations = new ArrayList<VieraInformationData>();
        if (this.tvData == null) {
            informations = null;
        }
        else {
            informations.add(this.getTvInformation());
            if (this.tvData.hasPac()) {
                final VieraInformationData pacInfo = this.getPacInformation();
                if (pacInfo != null) {
                    informations.add(pacInfo);
                }
            }
        }
        return informations;
    }

    /**
     * Sends the subtitle character code id for instance 0, with no TV check.
     */
    public boolean setDmcSubtitleCharcode(final int charcodeId) {
        final int result = this.dlnaConnect.setDmcSubtitleCharcodeId(0, charcodeId);
        return result >= 0;
    }

    // On a failed send the socket is reopened once, reloading the TV data if needed, and the command is resent.
    public boolean sendGamepad(final int keyCode, final int keyMask) {
        // Trace: on the first failure retry becomes 1, the socket is closed and reopened, and a
        // successful reopen loops back to resend. If the reopen fails, the TV is reloaded by uuid,
        // tvData is replaced and the socket reopened once more. A second failed send makes retry 2
        // and returns false.
        int retry = 0;
        while (this.dlnaConnect.sendGamepadCommand(keyCode, keyMask) != 0) {
            if (++retry != 1) {
                return false;
            }
            this.dlnaConnect.closeTcpSocket();
            if (this.openGamepadSocket()) {
                continue;
            }
            final VieraData tv = this.loadVieraData(this.tvData.getUuid());
            if (tv == null) {
                return false;
            }
            this.tvData = tv;
            if (!this.openGamepadSocket()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when no TV is held. On a non-zero response the TV is reloaded, and the key is
     * resent only when the reloaded control URL differs. For example, if the TV moved from port
     * 55000 to 55001 the retry goes to the new URL; if the URL is the same, the first failure
     * stands.
     */
    public boolean sendRemoteControl(final String keyCode) {
        boolean result = false;
        final String url = this.getTvUrl();
        if (url == null) {
            return result;
        }
        int responseCode = this.dlnaConnect.sendRemoteControlKey(url, keyCode);
        if (responseCode != 0 && this.tvData != null) {
            final VieraData tv = this.loadVieraData(this.tvData.getUuid());
            if (tv != null && !tv.getUrl().equals(this.tvData.getUrl())) {
                this.tvData = tv;
                responseCode = this.dlnaConnect.sendRemoteControlKey(this.getTvUrl(), keyCode);
            }
        }
        if (responseCode == 0) {
            result = true;
        }
        return result;
    }

    // Maps the PAC market and panel values to the code sent with PAC control commands.
    int getPacCode(final int kind, final int area) {
        int id;
        if (kind == 1) {
            if (area == 1) {
                id = 4;
            }
            else if (area == 2) {
                id = 5;
            }
            else if (area == 3) {
                id = 10;
            }
            else if (area == 4) {
                id = 13;
            }
            else {
                id = 3;
            }
        }
        else if (kind == 2) {
            if (area == 1) {
                id = 7;
            }
            else if (area == 2) {
                id = 8;
            }
            else if (area == 3) {
                id = 11;
            }
            else if (area == 4) {
                id = 14;
            }
            else {
                id = 6;
            }
        }
        else if (area == 1) {
            id = 1;
        }
        else if (area == 2) {
            id = 2;
        }
        else if (area == 3) {
            id = 9;
        }
        else if (area == 4) {
            id = 12;
        }
        else {
            id = 0;
        }
        return id;
    }

    /**
     * Null with no TV. Otherwise the copy is built under the tvData lock so all flags come from
     * one state.
     */
    public VieraInformationData getTvInformation() {
        VieraInformationData information;
        if (this.tvData == null) {
            information = null;
        }
        else {
            synchronized (this.tvData) {
                information = this.toInformation(this.tvData);
            }
        }
        return information;
    }

    /**
     * Same three-attempt loop as sendCursorSwipe, sending only the pinch level with the fixed
     * timestamp.
     */
    public boolean sendCursorPinch(final int pinchLevel) {
        final int retryCount = 3;
        int result = -1;
        int i = 0;
        final int[] nanoParts = this.getNanoTimeParts();
        while (i < retryCount) {
            result = this.dlnaConnect.sendCursorPinch(pinchLevel, nanoParts[0], nanoParts[1]);
            if (result == 0) {
                break;
            }
            this.closeVectorSocket();
            this.openVectorSocket();
            ++i;
        }
        return result == 0;
    }

    /**
     * Synchronized on the instance, as is sendBookmarkUrl, so these two cannot both look up or
     * launch vc_app at once. Steps: TV URL, socket port, vc_app id from the application info,
     * launching vc_app when it is absent, then sending the URL. False is returned at the first
     * failure.
     */
    public synchronized boolean sendBrowserUrl(final String url) {
        boolean result = false;
        if (this.getTvUrl() == null) {
            result = false;
            return result;
        }
        final int tvPort = this.dlnaConnect.getSocketPort(49152);
        if (tvPort == -1) {
            result = false;
            return result;
        }
        String vcAppId = this.dlnaConnect.getVieraApplicationInfo(this.getTvUrl());
        vcAppId = this.findVcAppId(vcAppId);
        if (vcAppId == null) {
            final int appID = this.launchApplication("vc_app", "resource_id=1063");
            if (appID < 0) {
                result = false;
                return result;
            }
            vcAppId = String.valueOf(appID);
        }
        final int successcode = this.dlnaConnect.sendBrowserUrl(vcAppId, this.getTvUrl(), tvPort, url);
        if (successcode >= 0) {
            result = true;
        }
        return result;
    }

    /**
     * The DMS uuid is read under the lock and passed to the search as stored, without adding
     * "uuid:". Unlike searchDmr, a null uuid is not filtered out here.
     */
    public boolean searchDms() {
        boolean result = false;
        if (this.tvData == null) {
            return result;
        }
        String strUuid = "";
        synchronized (this.tvData) {
            strUuid = this.tvData.getDmsUuid();
        }
        final int succeed = this.dlnaConnect.searchDeviceOne(strUuid, 1, 0);
        if (succeed < 0) {
            Log2.warn("TVConnectionManager", "[DMS Search] error");
        }
        else {
            result = true;
        }
        return result;
    }

    /**
     * Same retry pattern as sendCursorSwipe, sending the click state.
     */
    public boolean sendCursorClick(final int clickState) {
        final int retryCount = 3;
        int result = -1;
        int i = 0;
        final int[] nanoParts = this.getNanoTimeParts();
        while (i < retryCount) {
            result = this.dlnaConnect.sendCursorClick(clickState, nanoParts[0], nanoParts[1]);
            if (result == 0) {
                break;
            }
            this.closeVectorSocket();
            this.openVectorSocket();
            ++i;
        }
        return result == 0;
    }

    /**
     * Same steps and lock as sendBrowserUrl, ending in the bookmark send.
     */
    public synchronized boolean sendBookmarkUrl(final String url) {
        boolean result = false;
        if (this.getTvUrl() == null) {
            result = false;
            return result;
        }
        final int tvPort = this.dlnaConnect.getSocketPort(49152);
        if (tvPort == -1) {
            result = false;
            return result;
        }
        String vcAppId = this.dlnaConnect.getVieraApplicationInfo(this.getTvUrl());
        vcAppId = this.findVcAppId(vcAppId);
        if (vcAppId == null) {
            final int appID = this.launchApplication("vc_app", "resource_id=1063");
            if (appID < 0) {
                result = false;
                return result;
            }
            vcAppId = String.valueOf(appID);
        }
        final int successcode = this.dlnaConnect.sendBookmarkUrl(vcAppId, this.getTvUrl(), tvPort, url);
        if (successcode >= 0) {
            result = true;
        }
        return result;
    }

    /**
     * Returns false with no TV or no DMR uuid. Otherwise it searches once for that uuid as stored.
     */
    public boolean searchDmr() {
        boolean result = false;
        if (this.tvData == null) {
            return result;
        }
        String strUuid = "";
        synchronized (this.tvData) {
            strUuid = this.tvData.getDmrUuid();
        }
        if (strUuid == null) {
            return result;
        }
        final int succeed = this.dlnaConnect.searchDeviceOne(strUuid, 1, 0);
        if (succeed < 0) {
            Log2.warn("TVConnectionManager", "[DMR Search] error");
        }
        else {
            result = true;
        }
        return result;
    }

    /**
     * Same vc_app lookup or launch as sendBrowserUrl, without synchronization. Null is returned
     * when there is no TV, no port, or a failed launch.
     */
    public byte[] receiveHbbTv(final String convey) {
        byte[] xml;
        if (this.getTvUrl() == null) {
            xml = null;
        }
        else {
            final int tvPort = this.dlnaConnect.getSocketPort(49152);
            if (tvPort == -1) {
                xml = null;
            }
            else {
                String vcAppId = this.dlnaConnect.getVieraApplicationInfo(this.getTvUrl());
                vcAppId = this.findVcAppId(vcAppId);
                if (vcAppId == null) {
                    final int appID = this.launchApplication("vc_app", "resource_id=1063");
                    if (appID < 0) {
                        return null;
                    }
                    vcAppId = String.valueOf(appID);
                }
                xml = this.dlnaConnect.receiveHbbTV(vcAppId, this.getTvUrl(), tvPort, convey);
            }
        }
        return xml;
    }

    /**
     * Sends the JSON to the TV control URL; any native result is discarded.
     */
    public void sendNrcString(final String json) {
        this.dlnaConnect.sendNrcString(this.getTvUrl(), json);
    }

    /**
     * pacCode is computed before pacData is assigned. When the search fails, both keep their
     * earlier values and false is returned.
     */
    public boolean searchPac() {
        boolean result = false;
        if (this.tvData == null) {
            return result;
        }
        final VieraData pacData = this.searchTvWithPac(this.tvData.getPacUuid());
        if (pacData != null) {
            this.pacCode = this.getPacCode(pacData.getMarket(), pacData.getPanel());
            this.pacData = pacData;
            result = true;
        }
        return result;
    }

    /**
     * Asks for the object's own metadata with position and count 0. A failure gives null.
     */
    public DmpContentsResponse browseMetadata(final String objectId) {
        final DmpContentsResponse list = new DmpContentsResponse();
        final boolean result = this.browseDmp(objectId, "BrowseMetadata", "*", 0, 0, "", list);
        if (!result) {
            return null;
        }
        return list;
    }

    /**
     * Sets the search time to 10000 before starting, and searches for the connected TV's own uuid
     * read under the lock. A native id above 0 is the only success.
     */
    public boolean startBackgroundSearchForTv() {
        boolean result = false;
        if (this.tvData == null) {
            return result;
        }
        this.dlnaConnect.setBackgroundSerchTime(10000);
        String strUuid = "";
        synchronized (this.tvData) {
            strUuid = this.tvData.getUuid();
        }
        final String ssdp = "uuid:" + strUuid;
        final int id = this.dlnaConnect.startBackgroundSearch(ssdp);
        if (id > 0) {
            this.backgroundSearching = true;
        }
        else {
            this.backgroundSearching = false;
        }
        result = this.backgroundSearching;
        return result;
    }

    /**
     * True when no search was running. A native result above 0 clears the flag; otherwise false is
     * returned and the flag stays set, so the next call tries the native stop again.
     */
    public boolean stopBackgroundSearch() {
        boolean isStop = true;
        if (this.backgroundSearching) {
            final int result = this.dlnaConnect.stopBackgroundSearch();
            if (result > 0) {
                this.backgroundSearching = false;
            }
            else {
                isStop = false;
            }
        }
        return isStop;
    }

    /**
     * Any non-negative native result is success.
     */
    public boolean setDocumentRoot(final String path) {
        return 0 <= this.dlnaConnect.setDocumentRoot(path);
    }

    public String getSupportContents() {
        return this.dlnaConnect.getSupportContents(this.getTvUrl());
    }

    /**
     * Three steps, each able to fail: the playlist file name from HlsCompat, then player
     * parameters with the maximum connections and retry count, then playback of the URL. A
     * negative result at any step returns false.
     */
    public boolean playDmpContents(final String url) {
        final String tempFile = HlsCompat.getTempFileName();
        final int maxNumber = HlsCompat.getMaxConnections();
        final int retryCount = HlsCompat.getRetryCount();
        final int setPlaylistCode = this.dlnaConnect.setDmpPlaylistFileName(tempFile);
        if (0 > setPlaylistCode) {
            return false;
        }
        final int settingCode = this.dlnaConnect.setPlayerParams("", maxNumber, retryCount);
        if (0 > settingCode) {
            return false;
        }
        final int result = this.dlnaConnect.setDmpPlayContents(url, null);
        return 0 <= result;
    }

    /**
     * Same vc_app lookup or launch as sendBrowserUrl. Null covers every failure, as well as a null
     * native reply.
     */
    public String receiveBrowserUrl() {
        String urlInfo = null;
        if (this.getTvUrl() == null) {
            urlInfo = null;
            return urlInfo;
        }
        final int tvPort = this.dlnaConnect.getSocketPort(49152);
        if (tvPort == -1) {
            urlInfo = null;
            return urlInfo;
        }
        String vcAppId = this.dlnaConnect.getVieraApplicationInfo(this.getTvUrl());
        vcAppId = this.findVcAppId(vcAppId);
        if (vcAppId == null) {
            final int appID = this.launchApplication("vc_app", "resource_id=1063");
            if (appID < 0) {
                urlInfo = null;
                return urlInfo;
            }
            vcAppId = String.valueOf(appID);
        }
        urlInfo = this.dlnaConnect.receiveBrowserUrl(vcAppId, this.getTvUrl(), tvPort);
        return urlInfo;
    }

    /**
     * True is returned whatever native code does with the key.
     */
    public boolean removeDmsContents(final String key) {
        this.dlnaConnect.removeDmsContents(key);
        return true;
    }

    /**
     * Same flow as receiveBrowserUrl, returning the bookmark title instead.
     */
    public String receiveBookmarkTitle() {
        String titleInfo = null;
        if (this.getTvUrl() == null) {
            titleInfo = null;
            return titleInfo;
        }
        final int tvPort = this.dlnaConnect.getSocketPort(49152);
        if (tvPort == -1) {
            titleInfo = null;
            return titleInfo;
        }
        String vcAppId = this.dlnaConnect.getVieraApplicationInfo(this.getTvUrl());
        vcAppId = this.findVcAppId(vcAppId);
        if (vcAppId == null) {
            final int appID = this.launchApplication("vc_app", "resource_id=1063");
            if (appID < 0) {
                titleInfo = null;
                return titleInfo;
            }
            vcAppId = String.valueOf(appID);
        }
        titleInfo = this.dlnaConnect.receiveBookmarkTitle(vcAppId, this.getTvUrl(), tvPort);
        return titleInfo;
    }

    public String getUploadInformation(final String filePath) {
        // Reads the DMS uuid directly from tvData without a null check or lock.
        final String fileId = this.dlnaConnect.getUploadInfomation(this.tvData.getDmsUuid(), "DLNA.ORG_AnyContainer", filePath);
        return fileId;
    }

    /**
     * A null uuid gives false without calling native code. connect passes the TV's DMR uuid here.
     */
    public boolean setDmcConnectRender(final String uuid) {
        boolean result = false;
        if (uuid == null) {
            return result;
        }
        final int count = this.dlnaConnect.setDmcConnectRender(uuid);
        result = (count >= 0);
        return result;
    }

    /**
     * Like receiveHbbTv, but the convey value is this device's own NRC service uuid from native
     * code rather than a caller argument.
     */
    public byte[] receiveHybridcast() {
        byte[] xml;
        if (this.getTvUrl() == null) {
            xml = null;
        }
        else {
            final int tvPort = this.dlnaConnect.getSocketPort(49152);
            if (tvPort == -1) {
                xml = null;
            }
            else {
                String vcAppId = this.dlnaConnect.getVieraApplicationInfo(this.getTvUrl());
                vcAppId = this.findVcAppId(vcAppId);
                if (vcAppId == null) {
                    final int appID = this.launchApplication("vc_app", "resource_id=1063");
                    if (appID < 0) {
                        return null;
                    }
                    vcAppId = String.valueOf(appID);
                }
                final String convey = this.dlnaConnect.getOwnNrcSrvUUID();
                xml = this.dlnaConnect.receiveHybridcast(vcAppId, this.getTvUrl(), tvPort, convey);
            }
        }
        return xml;
    }

    /**
     * Failures and the no-TV case both map to -1, so a real volume of 0 stays distinguishable.
     */
    public int getDmcVolume(final String uuid) {
        if (this.tvData == null) {
            return -1;
        }
        final int result = this.dlnaConnect.getDmcVolume(0, uuid);
        return (result >= 0) ? result : -1;
    }

    /**
     * Returned straight from native code; getAdIdEncryptionIv below is its companion value.
     */
    public byte[] getAdIdEncryptionKey() {
        return this.dlnaConnect.getAdIdEncKey();
    }

    /**
     * False with no TV. Otherwise any non-zero native result counts as muted.
     */
    public boolean isDmcMuted(final String uuid) {
        return this.tvData != null && this.dlnaConnect.getDmcMute(0, uuid) != 0;
    }

    public byte[] getAdIdEncryptionIv() {
        return this.dlnaConnect.getAdIdEncIv();
    }

    public String getVieraApplicationList() {
        return this.dlnaConnect.getVieraApplicationList(this.getTvUrl());
    }

    /**
     * Picks the event URL by type: "nrc" uses the TV uuid, "dmr_volume" uses the DMR uuid,
     * "dmr_transport_state" uses the AVTransport service URL, and "dms" uses the DMS uuid when any
     * of the three DMS flags is set. The URL is resolved under the tvData lock, while the native
     * subscribe runs outside it. Unknown types give false.
     */
    public boolean startSubscribe(final String type) {
        boolean result = false;
        if (this.tvData == null) {
            return result;
        }
        String url;
        synchronized (this.tvData) {
            if (type.equals("nrc")) {
                url = this.getSubscribeUrl(this.tvData.getUuid());
            }
            else if (type.equals("dmr_volume") && this.tvData.hasDmr()) {
                url = this.getSubscribeUrl(this.tvData.getDmrUuid());
            }
            else if (type.equals("dmr_transport_state") && this.tvData.hasDmr()) {
                url = this.getServiceTypeUrl(this.tvData.getDmrUuid(), "urn:schemas-upnp-org:service:AVTransport:1");
                // Only this branch checks for a null URL. The others pass whatever getSubscribeUrl
                // returned.
                if (url == null) {
                    return result;
                }
            }
            else {
                if (!type.equals("dms")) {
                    return result;
                }
                if (!this.tvData.hasDms() && !this.tvData.has720PDms() && !this.tvData.hasVgaDms()) {
                    return result;
                }
                url = this.getSubscribeUrl(this.tvData.getDmsUuid());
            }
        }
        final int resultCode = this.dlnaConnect.startSubscribeEvent(url, type);
        if (resultCode >= 0) {
            result = true;
        }
        return result;
    }

    public String getNotificationUrl() {
        return this.dlnaConnect.getNotificationUrl(this.getTvUrl());
    }

    /**
     * True is returned whatever the native call does.
     */
    public boolean stopSubscribe(final String type) {
        this.dlnaConnect.stopSubscribeEvent(type);
        return true;
    }

    /**
     * Null for a null uuid. "uuid:abc" and "abc" both resolve through "abc".
     */
    public String getSubscribeUrl(final String uuid) {
        String url;
        if (uuid == null) {
            url = null;
        }
        else if (uuid.startsWith("uuid:")) {
            final String[] urn = uuid.split("uuid:");
            url = this.dlnaConnect.getSubscribeEventUrl(urn[1]);
        }
        else {
            url = this.dlnaConnect.getSubscribeEventUrl(uuid);
        }
        return url;
    }

    public void resetPinAuthenticate() {
        this.dlnaConnect.resetPinAuthenticateInformation();
    }

    public boolean initDmp() {
        return 0 <= this.dlnaConnect.initDmpService();
    }

    /**
     * True when the uuid is the TV's own, or its DMR, DMS or PAC uuid while the matching feature
     * flag is set. For example, a DMS uuid matches only if hasDms or hasVgaDms is true. A null TV
     * or null uuid gives false.
     */
    public boolean isSameDevice(final String uuid) {
        boolean result = true;
        if (this.tvData == null || uuid == null) {
            result = false;
            return result;
        }
        if (!uuid.equals(this.tvData.getUuid())) {
            if (this.tvData.hasDmr() && uuid.equals(this.tvData.getDmrUuid())) {
                return result;
            }
            if ((this.tvData.hasDms() || this.tvData.hasVgaDms()) && uuid.equals(this.tvData.getDmsUuid())) {
                return result;
            }
            if (this.tvData.hasPac() && uuid.equals(this.tvData.getPacUuid())) {
                return result;
            }
            result = false;
        }
        return result;
    }

    public String fetchVenderProtocol(final String uuid) {
        return this.dlnaConnect.getVenderProtocol(uuid);
    }

    public boolean stopDmp() {
        return 0 <= this.dlnaConnect.terminateDmpService();
    }

    public String getControlUrl(final String uuid) {
        return this.dlnaConnect.getControlUrl(uuid);
    }

    /**
     * Connects the player to the TV's DMS uuid read under the lock. A missing TV or uuid gives
     * false.
     */
    public boolean connectDmpServer() {
        boolean result = false;
        if (this.tvData == null) {
            return result;
        }
        String strUuid = "";
        synchronized (this.tvData) {
            strUuid = this.tvData.getDmsUuid();
        }
        if (strUuid == null) {
            return result;
        }
        final int connectCode = this.dlnaConnect.setDmpConnectServer(strUuid);
        if (0 <= connectCode) {
            result = true;
        }
        return result;
    }

    /**
     * Returns the port that was set, or -1 when the native set call fails.
     */
    public int setupDmpPort() {
        final int port = this.dlnaConnect.getSocketPort(49152);
        final int result = this.dlnaConnect.setDmpPort(port);
        if (0 > result) {
            return -1;
        }
        return port;
    }

    /**
     * Each of the three player controls below maps a non-negative native result to true.
     */
    public boolean playDmp() {
        return 0 <= this.dlnaConnect.setDmpPlay();
    }

    public boolean stopDmpPlayback() {
        return 0 <= this.dlnaConnect.setDmpStop();
    }

    public boolean stopDmpThreads() {
        return 0 <= this.dlnaConnect.stopDmpThreads();
    }
}
