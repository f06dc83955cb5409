/*
 * Runs one media-player screen that plays a list of contents through the shared PlayerClient2
 * singleton and sends remote-control commands through the ServiceController singleton. The static
 * start methods put the list into ContentListHolder and pass the position, device type and mute
 * flag as extras. onCreate takes the list and adds PlayerFragment. onResume registers the
 * listeners and attaches the player client, and onPause detaches them and decides whether playback
 * stops or goes on in the background. contentMode and playBackDeviceType, shared by most methods,
 * choose between real player calls and a seek position simulated from elapsed time. HbbTV and
 * Hybridcast data are stored in the application object, and the fragment is told to refresh.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.HbbTvData;
import com.zennolor.pavc.viera.service.data.HbbTvInstallInfoItem;
import com.zennolor.pavc.viera.service.data.HbbTvLaunchInfoItem;
import com.zennolor.pavc.viera.service.data.HybridcastData;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.service.player.PlayerClient2;
import com.zennolor.pavc.viera.service.player.PlayerListener2;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.ProtocolVersion;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.HbbTvBrowserActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.HybridcastBrowserActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.InformationDialogFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.ConnectionState;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.common.BaseActivity;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;
import com.zennolor.pavc.viera.vieraremote2.common.StringPairList;
import com.zennolor.pavc.viera.vieraremote2.view.DeviceType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class PlayerActivity extends BaseActivity {

    static final String tag = PlayerActivity.class.getSimpleName();

    /**
     * Raw list of ContentsData taken from ContentListHolder in onCreate and indexed by
     * playPosition; it stays null when the screen is started with resume_screen.
     */
    ArrayList contentsList = null;
    /**
     * 0 for the default target, 1 for TV (see deviceTypeToInt); this picks the branches in
     * tryRewind, tryFastForward, setVolume, getSpeedLimit, getSpeedOffset and canLeaveScreen.
     */
    int playBackDeviceType = 0;
    int playPosition = 0;
    /**
     * Returned by getSpeedLimit when playBackDeviceType is 1.
     */
    int maxPlaySpeed = 100;
    int dlnaSpeed = 0;
    int hbbTvSpeed = 0;
    int speedSetting = 0;
    /**
     * Mode code tested by canProceed, canStopContent, shouldStopPlayer, the key handlers and the
     * seek methods; the cases handled are 1 to 11, and any other value falls to the defaults.
     */
    int contentMode = 0;
    ContentsData contentsData = null;
    private boolean muted = false;
    SubscribeStatusDefine.Nrc.ScreenState screenState = SubscribeStatusDefine.Nrc.ScreenState.NONE;
    /**
     * Positions are in milliseconds, as formatTime divides by 1000; tryFastForward clamps
     * currentPosition to totalDuration.
     */
    int currentPosition = 0;
    int totalDuration = 0;
    /**
     * Created while the activity is constructed, so runnables posted here run on that thread's
     * looper.
     */
    Handler handler = new Handler();
    private VieraInformationData vieraInformation = new VieraInformationData();
    /**
     * NONE turns off DLNA pull in startDlnaPull and playFromDevice; set in onCreate from the
     * application.
     */
    private ProtocolVersion castDeviceType = ProtocolVersion.NONE;
    SubscribeData currentSubscribe = null;
    /**
     * Set once startDlnaPull has launched the pull activity, so onStop sets result 9 again when
     * finishing.
     */
    boolean dlnaStarted = false;
    private String csosId = "";
    /**
     * Passed to the fragment when handleHbbTvData accepts sub-action 2 or 3.
     */
    SubscribeData pendingSubscribe = null;
    private int hbbTvSubAction = 0;
    boolean stopped = false;
    String pendingText = null;
    StringPairList bookmarks = new StringPairList();
    ActionCallback connectionListener = new ExitCallback(this);
    EditText titleInput = null;
    EditText descriptionInput = null;
    DialogInterface.OnClickListener dialogClickListener = new BookmarkClickListener(this);
    /**
     * Set when a mode-10 key press on a single-tuner TV is sent as an NRC key instead of a player
     * content change.
     */
    boolean tunerSwitchPending = false;
    boolean skipEnabled = false;
    InformationDialogFragment infoDialog;
    /**
     * Result of shouldStopPlayer for local content in modes 1, 3 and 5.
     */
    private boolean keepOnStop = false;
    /**
     * Latched when a simulated seek is clamped at an end; while set, further calls in that
     * direction return true without moving.
     */
    boolean reachedEnd = false;
    boolean reachedStart = false;
    /**
     * Anchor of computePosition: 0 means no seek run is active; markStartTime fills both fields
     * and resetTimer clears them.
     */
    private long startTimeMillis = 0;
    private int baseOffset = 0;
    private boolean interacting = false;
    /**
     * Filled by updateSpeedList with speeds of at least 5 in input order; rewindSpeeds holds
     * speeds of at most -5 in reverse input order.
     */
    private ArrayList forwardSpeeds = new ArrayList<>();
    private ArrayList rewindSpeeds = new ArrayList<>();
    /**
     * PlayerClient2 singleton attached in onResume and detached in onPause or onDestroy; it is
     * null in between, and most wrappers then return false.
     */
    PlayerClient2 playerService = null;
    private PlayerListener2 playerListener = new PlayerEventListener2(this);
    private DestinationManager destinationManager = DestinationManager.getInstance();
    ServiceController nrcController = ServiceController.getInstance();
    private ServiceListener serviceListener = new PlayerServiceListener(this);
    /**
     * A copy made with MotionEvent.obtain, because the framework may recycle the event it passes
     * once dispatch returns.
     */
    private MotionEvent lastTouchEvent;

    /**
     * Finds the PlayerFragment that onCreate adds to the player_fragment container.
     */
    final PlayerFragment getPlayerFragment() {
        return (PlayerFragment) getFragmentManager().findFragmentById(R.id
                .player_fragment);
    }

    boolean isPlayerPlaying() {
        return playerService != null ? playerService.isPlaying() : false;
    }

    /**
     * Picks a check by mode: modes 1 and 2 use canSeekPrevious; 3, 4, 5, 6, 8, 9 and 11 use
     * canSeekForward; 7 and 10 use canSeekInTuner; any other mode gives false. For example, mode 7
     * while paused returns true without any player call.
     */
    final boolean canProceed() {
        boolean canPlay = false;
        switch (contentMode) {
            case 1:
            case 2:
                canPlay = canSeekPrevious();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 11:
                canPlay = canSeekForward();
                break;
            case 7:
            case 10:
                canPlay = canSeekInTuner();
                break;
        }
        return canPlay;
    }

    /**
     * True when playing or paused; otherwise it calls trySkipBackward(1), which is
     * playerService.play(1), and returns that call's result.
     */
    private boolean canSeekForward() {
        return isPlayerPlaying() || isPaused() ? true : trySkipBackward(1);
    }

    /**
     * True when skip is enabled or the player is paused; otherwise it returns the result of
     * playerService.play(1).
     */
    private boolean canSeekPrevious() {
        return skipEnabled || isPaused() ? true : trySkipBackward(1);
    }

    /**
     * When paused this returns true at once; otherwise it returns the result of
     * playerService.play(1).
     */
    private boolean canSeekInTuner() {
        return !isPaused() ? trySkipBackward(1) : true;
    }

    /**
     * Posts the check, so it runs later on the handler's looper and not inside this call.
     */
    final void refreshScreen() {
        handler.post(new ContentCheckRunnable(this));
    }

    /**
     * Below NRC version 4.0 nothing is sent and true is returned. From 4.0 on, the stored
     * application id and keyword for the device UUID are checked first.
     */
    final boolean sendApplicationCommand() {
        VieraInformationData vieraInfo = new VieraInformationData();
        VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
        VieraRemoteApplication.loadVieraInformation(vieraInfo);
        boolean ret = true;
        if (vieraInfo.getNrcVersion() >= 4.0F) {
            String uuid = vieraInfo.getUuid();
            String appId = app.getApplicationId(uuid);
            String keyword = app.getKeyWord(uuid);
            // The assignment inside the condition stores the key check in ret, so a missing key
            // returns false and sends nothing; otherwise ret becomes the result of the type 20
            // send.
            if (ret = app.hasApplicationKey(appId, keyword)) {
                NrcCommand data = new NrcCommand();
                data.setCommandType(20);
                data.setApplicationId(appId);
                data.setKeyWord(keyword);
                ret = nrcController.sendCommand(data);
            }
        }
        return ret;
    }

    /**
     * False without content. For TV-stored content, mode 4 allows a stop only when no content is
     * linked. For local content, modes 1, 3 and 5 never allow it and mode 4 follows the link
     * state. Every other case is true. onPause stops and exits when this is true.
     */
    private boolean canStopContent() {
        if (contentsData == null) {
            return false;
        }
        ContentsData.StoredContentDevice storedContentDevice = contentsData.getStoredContentDevice();
        boolean ret = true;
        switch (storedContentDevice) {
            case TV:
                switch (contentMode) {
                    case 4:
                        ret = !((VieraRemoteApplication) getApplication()).isContentLinked();
                        break;
                    default:
                        ret = true;
                        break;
                }
                break;
            case LOCAL:
                switch (contentMode) {
                    case 1:
                    case 3:
                    case 5:
                        ret = false;
                        break;
                    case 4:
                        ret = !((VieraRemoteApplication) getApplication()).isContentLinked();
                        break;
                    default:
                        ret = true;
                        break;
                }
                break;
            default:
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * The id is kept in csosId before it is sent as a type 15 command; the send result is ignored.
     */
    final void sendHbbTvCsosId() {
        NrcCommand data = new NrcCommand();
        csosId = ((VieraRemoteApplication) getApplication()).getHbbTvCsosid();
        data.setHbbTvCsosid(csosId);
        data.setCommandType(15);
        nrcController.sendCommand(data);
    }

    /**
     * A Handler on the main looper makes ErrorDialogRunnable run on the UI thread whatever thread
     * calls this.
     */
    final void postOnMainLooper() {
        new Handler(Looper.getMainLooper()).post(new ErrorDialogRunnable(this));
    }

    /**
     * Posts to the activity's handler, so BookmarkErrorRunnable runs later.
     */
    final void postRefresh() {
        handler.post(new BookmarkErrorRunnable(this));
    }

    final void showConnectionFailed() {
        ErrorDialog dialog = new ErrorDialog(this);
        dialog.setMessage(getResources().getString(R.string.dialog_connection_failed));
        dialog.show(ErrorDialog.TYPE_ERROR, ErrorDialog.BUTTON_OK);
    }

    /**
     * Forgets the stored device by its UUID and disconnects before the device list starts.
     * overridePendingTransition is called right after startActivity so the animation applies to
     * this change, and finish closes the player.
     */
    final void returnToDeviceList() {
        VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
        VieraInformationData vieraInfo = new VieraInformationData();
        VieraRemoteApplication.loadVieraInformation(vieraInfo);
        app.removeDevice(vieraInfo.getUuid());
        disconnectNrc();
        Intent intent = new Intent(this, SearchDeviceListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.simple_mode_in_alpha, R.anim.simple_mode_out_right);
        finish();
    }

    /**
     * Always returns true, whatever disconnect does.
     */
    private boolean disconnectNrc() {
        ConnectionManager.getInstance().disconnect();
        return true;
    }

    /**
     * Replaces bookmarks with the list serialized in the private file. On any failure, including a
     * first run with no file, the earlier list (at first empty) is kept and only a stack trace is
     * printed.
     */
    final void loadBookmarks() {
        try {
            FileInputStream inputStream = openFileInput("BookmarkData.dat");
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            bookmarks = (StringPairList) objectInputStream.readObject();
            objectInputStream.close();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (StreamCorruptedException sce) {
            sce.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
    }

    /**
     * Only the first call after a reset takes the anchor, so later steps of one seek run measure
     * time from its start; baseOffset keeps the position the run started at.
     */
    void markStartTime() {
        if (startTimeMillis <= 0) {
            startTimeMillis = System.currentTimeMillis();
            baseOffset = currentPosition;
        }
    }

    /**
     * TV maps to 1 and every other target to 0; a null target throws NullPointerException, as a
     * switch on a null enum does.
     */
    private static int deviceTypeToInt(PlaybackTarget target) {
        int deviceType = 0;
        switch (target) {
            case TV:
                deviceType = 1;
                break;
            default:
                break;
        }
        return deviceType;
    }

    /**
     * Only index 0 is served. It gives the raw text of the first forward speed or the first rewind
     * speed, and null when that list is empty or the index is 1 or more.
     */
    private String getRawSpeedString(boolean isForward, int index) {
        String text = null;
        if (isForward && index < 1) {
            if (forwardSpeeds.size() > 0) {
                text = ((DmrTransportSubscribeData.ControlPlaySpeed) forwardSpeeds.get(index))
                        .rawString;
            }
        } else if (!isForward && index < 1) {
            if (rewindSpeeds.size() > 0) {
                text = ((DmrTransportSubscribeData.ControlPlaySpeed) rewindSpeeds.get(index))
                        .rawString;
            }
        }
        return text;
    }

    /**
     * Start Player Activity with a content.
     */
    public static void startPlayer(Activity activity, ContentsData content, boolean mute) {
        // A null content is still added, so the player then gets a one-element list whose only
        // entry is null.
        if (content != null) {
            content.setSubIcon(null);
        }
        Intent intent = new Intent(activity, PlayerActivity.class);
        ArrayList contentList = new ArrayList();
        contentList.add(content);

        // The list goes through the holder singleton rather than the intent, so it must be
        // replaced before the activity starts; onCreate takes it and clears it.
        ContentListHolder.getInstance().replaceList(contentList);
        // A single content always starts at index 0 on device type 0.
        intent.putExtra("play_position", 0);
        intent.putExtra("play_back_device_type", 0);
        intent.putExtra("mute_tv", mute);
        // Request code 6 pairs with result 9, which startDlnaPull sets.
        activity.startActivityForResult(intent, 6);
    }

    /**
     * Start Player Activity with a content list.
     */
    public static void startPlayerWithList(Activity activity, ArrayList list, int pos,
            PlaybackTarget playbackTarget, boolean mute) {
        // The unchecked cast throws ClassCastException when an element is not a ContentsData; null
        // elements are skipped.
        for (ContentsData content : (ArrayList<ContentsData>) list) {
            if (content != null) {
                content.setSubIcon(null);
            }
        }

        Intent intent = new Intent(activity, PlayerActivity.class);

        ContentListHolder.getInstance().replaceList(list);
        intent.putExtra("play_position", pos);
        intent.putExtra("play_back_device_type", deviceTypeToInt(playbackTarget));
        intent.putExtra("mute_tv", mute);
        activity.startActivityForResult(intent, 6);
    }

    /**
     * Start Player Activity, and resume a played screen.
     */
    public static void startPlayerResume(Activity activity, boolean mute) {
        // No list is given: onCreate skips the holder, so contentsList stays null, and onResume
        // takes device type and index from a client that is already playing.
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("resume_screen", true);
        intent.putExtra("mute_tv", mute);
        activity.startActivityForResult(intent, 6);
    }

    /**
     * Only sub-actions 2 and 3 are kept, each stored in the application under its own number.
     * openHbbTvInstall reads entry 2 and openHbbTvLaunch reads entry 3. Null data and other
     * sub-actions are ignored.
     */
    void handleHbbTvData(HbbTvData data) {
        if (data != null) {
            int subAction = data.getSubAction();
            VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
            switch (subAction) {
                case 2:
                    hbbTvSubAction = subAction;
                    app.setHbbTvData(hbbTvSubAction, data);
                    getPlayerFragment().onSubscribeData(pendingSubscribe);
                    break;
                case 3:
                    hbbTvSubAction = subAction;
                    app.setHbbTvData(hbbTvSubAction, data);
                    getPlayerFragment().onSubscribeData(pendingSubscribe);
                    break;
            }
        }
    }

    /**
     * data must not be null. Each entry parsed from the Hybridcast info is sent as its own type 11
     * command, and an empty result sends nothing.
     */
    void handleNrcSubscribe(NrcSubscribeData data) {
        String str = data.getHybridcastInfo();
        VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
        for (String appInfo : app.parseHybridcastInfo(str)) {
            NrcCommand nrcCommand = new NrcCommand();
            nrcCommand.setHcAppInfo(appInfo);
            nrcCommand.setCommandType(11);
            nrcController.sendCommand(nrcCommand);
        }
    }

    /**
     * Null data is ignored. When Hybridcast is ready and the fragment already shows the HC icon,
     * data equal in title, description and URL to the stored data changes nothing.
     */
    void handleHybridcastData(String raw, HybridcastData data) {
        if (data != null) {
            boolean readyToStart = ((VieraRemoteApplication) getApplication()).isHybridcastReady(raw);
            PlayerFragment playerFragment = getPlayerFragment();
            if (readyToStart && playerFragment.getSwipeShareIconType() == DeviceType.HC) {
                HybridcastData currentData = ((VieraRemoteApplication) getApplication()).getHybridcastData();
                if (currentData.getTitle().equals(data.getTitle())
                        && currentData.getDescription().equals(data.getDescription())
                        && currentData.getUrl().equals(data.getUrl())) {
                    // nothing to do, since no change
                    return;
                }
            }
            // The status text joins title and description with a blank line: title "A" and
            // description "B" give "A\n\nB", "B" alone gives "B", and neither gives the
            // hc_no_info_message string.
            String title = data.getTitle();
            String description = data.getDescription();
            String text = "";
            if (title != null && !title.isEmpty()) {
                text += title;
            }
            if (description != null && !description.isEmpty()) {
                if (!text.isEmpty()) {
                    text += "\n";
                    text += "\n";
                }
                text += description;
            }
            if (text.isEmpty()) {
                text = getResources().getString(R.string.hc_no_info_message);
            }
            playerFragment.onMediaChanged();
            playerFragment.onStatusText(text);
            String hcId = data.getUrl();
            // Data without a URL updates the text only; the stored data and the fragment's
            // subscribe refresh need a non-empty URL.
            if (hcId != null && hcId.length() > 0) {
                VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
                app.setHybridcastData(data);
                playerFragment.onSubscribeData(currentSubscribe);
            }
            // A force value of 1 records the raw text through setForcedHybridcast, whether or not
            // a URL was present.
            if (data.getForce() == 1) {
                VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
                app.setForcedHybridcast(raw);
            }
        }
    }

    /**
     * Null leaves both lists as they were; otherwise they are rebuilt. Speeds between -5 and 5 are
     * dropped, and rewind speeds are inserted at the front. For example, the input -10, -20, 2,
     * 10, 20 gives forward 10, 20 and rewind -20, -10, so getRawSpeedString(false, 0) returns the
     * text of -20.
     */
    void updateSpeedList(ArrayList speedList) {
        if (speedList != null) {
            forwardSpeeds.clear();
            rewindSpeeds.clear();
            for (DmrTransportSubscribeData.ControlPlaySpeed speed : (ArrayList<DmrTransportSubscribeData.ControlPlaySpeed>) speedList) {
                if (speed.value >= 5.0F) {
                    forwardSpeeds.add(speed);
                } else if (speed.value <= -5.0F) {
                    rewindSpeeds.add(0, speed);
                }
            }
        }
    }

    /**
     * Sends an implicit intent carrying the DMS UUID, item id, update id and a resume value of 0.
     * It returns false when the cast type is NONE or no activity handles the action.
     */
    private boolean startDlnaPull(ContentsData data) {
        boolean ret = true;
        if (castDeviceType != ProtocolVersion.NONE) {
            Intent startIntent = new Intent();
            startIntent.setAction("panasonic_dlna.intent.action.ACTION_DLNA_START_PULL");
            startIntent.addCategory(Intent.CATEGORY_DEFAULT);
            startIntent.putExtra("panasonic_dlna.intent.extra.EXTRA_DLNA_UUID",
                    nrcController.getInformationData().getDmsUuid());
            startIntent.putExtra("panasonic_dlna.intent.extra.EXTRA_DLNA_ITEM_ID", data.getId());
            // The update id is joined with "" so the extra goes in as a String.
            startIntent.putExtra("panasonic_dlna.intent.extra.EXTRA_DLNA_UPDATE_ID", data.getUpdateId() + "");
            startIntent.putExtra("panasonic_dlna.intent.extra.EXTRA_DLNA_RESUME_INFO", 0);
            try {
                startActivity(startIntent);
                // The flag and result 9 are set only after the pull activity started, so result 9
                // is reported only for a real launch.
                dlnaStarted = true;
                setResult(9, null);
            } catch (ActivityNotFoundException e) {
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * A null URL opens nothing.
     */
    private void openHbbTvBrowser(String url) {
        if (url != null) {
            Intent intent = new Intent(this, HbbTvBrowserActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("EXTRA_URL", url);
            startActivity(intent);
        }
    }

    /**
     * A null URL, or one that no installed activity can view, falls back to opening the fallback
     * URL in HbbTvBrowserActivity, which does nothing when the fallback is null.
     */
    private void openUrlOrFallback(String url, String fallback) {
        if (url == null) {
            openHbbTvBrowser(fallback);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                openHbbTvBrowser(fallback);
            }
        }
    }

    /**
     * Parses the first forward or rewind raw speed as an integer and gives 1 when there is none or
     * the text is not an integer, such as "2.5".
     */
    private int parseSpeedValue(boolean isForward) {
        int speed = 1;
        String text = getRawSpeedString(isForward, 0);
        if (text != null) {
            try {
                speed = Integer.parseInt(text);
            } catch (NumberFormatException e) {
            }
        }
        return speed;
    }

    // Moves 10x real time for the first 5 seconds, 40x afterwards.
    private long computePosition(boolean isRewind) {
        markStartTime();
        long diff = System.currentTimeMillis() - startTimeMillis;
        if (diff <= 0) {
            return currentPosition;
        }
        long offset;
        if (diff < 5000) {
            offset = diff * 10;
        } else {
            offset = 50000 + (diff - 5000) * 40;
        }
        return isRewind ? baseOffset - offset : baseOffset + offset;
    }

    public MotionEvent getLastTouchEvent() {
        return lastTouchEvent;
    }

    /**
     * Because || tests isPreparing only when contentMode is not 2, its playerService.stop() call
     * happens only then. Posting also needs a bound client.
     */
    public boolean tryPostPlayback() {
        boolean posted = false;
        if ((contentMode == 2 || isPreparing()) && playerService != null && playerService.isBound()) {
            handler.post(new ResumeLocalRunnable(this));
            posted = true;
        }
        return posted;
    }

    /**
     * False without content. Local content in modes 1, 3 and 5 returns keepOnStop; everything else
     * returns true. onPause uses it only when the activity is finishing.
     */
    public boolean shouldStopPlayer() {
        boolean shouldStop = true;
        if (contentsData == null) {
            return false;
        }
        ContentsData.StoredContentDevice storedContentDevice = contentsData
                .getStoredContentDevice();
        switch (storedContentDevice) {
            case LOCAL:
                switch (contentMode) {
                    case 1:
                    case 3:
                    case 5:
                        shouldStop = keepOnStop;
                        break;
                    default:
                        break;
                }
                break;
        }
        return shouldStop;
    }

    /**
     * Null when there is no list; an out-of-range playPosition throws IndexOutOfBoundsException.
     */
    public ContentsData getCurrentContent() {
        return contentsList == null ? null : (ContentsData) contentsList.get(playPosition);
    }

    public int getHbbTvSubAction() {
        return hbbTvSubAction;
    }

    /**
     * Reads the data stored under sub-action 2 and opens the install URL of its first item with
     * ACTION_VIEW; it does nothing at any missing step.
     */
    public void openHbbTvInstall() {
        VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
        HbbTvData data = app.getHbbTvData(2);
        if (data != null) {
            HbbTvInstallInfoItem item = (HbbTvInstallInfoItem) data.getItem(0);
            if (item != null) {
                String installUrl = item.getInstallUrl();
                if (installUrl != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(installUrl));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Type 1 opens the first item's URL externally, with the second item's URL as fallback when
     * that item is type 2. Type 2 opens its URL in HbbTvBrowserActivity. Other types do nothing.
     * For example, items of type 1 "u" and type 2 "f" try "u" and, failing that, show "f" in the
     * browser.
     */
    public void openHbbTvLaunch() {
        VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
        HbbTvData data = app.getHbbTvData(3);
        if (data != null) {
            HbbTvLaunchInfoItem item = (HbbTvLaunchInfoItem) data.getItem(0);
            if (item != null) {
                switch (item.getType()) {
                    case 1:
                        String url = item.getLaunchUrl();
                        String fallback = null;
                        if (data.size() > 1) {
                            item = (HbbTvLaunchInfoItem) data.getItem(1);
                            if (item.getType() == 2) {
                                fallback = item.getLaunchUrl();
                            }
                        }
                        openUrlOrFallback(url, fallback);
                        break;
                    case 2:
                        openHbbTvBrowser(item.getLaunchUrl());
                        break;
                }
            }
        }
    }

    /**
     * Sends an NRC type 2 command; the send result is not returned.
     */
    public void sendStopCommand() {
        NrcCommand data = new NrcCommand();
        data.setCommandType(2);
        nrcController.sendCommand(data);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Without an attached player the surface is not passed on.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        if (playerService != null) {
            playerService.setDisplay(surfaceView);
        }
    }

    public void openHybridcastBrowser(String url) {
        Intent intent = new Intent(this, HybridcastBrowserActivity.class);
        intent.putExtra("EXTRA_URL", url);
        startActivity(intent);
    }

    /**
     * The bookmark is added to the in-memory list first, and then the whole list is written over
     * the private file. If the write fails the entry stays in memory only, and the error is only
     * printed.
     */
    public void saveBookmark(String title, String description) {
        try {
            bookmarks.add(title, description);
            FileOutputStream outputStream = openFileOutput("BookmarkData.dat",
                    MODE_PRIVATE);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(bookmarks);

            objectOutputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setInteracting(boolean interacting) {
        this.interacting = interacting;
    }

    /**
     * Returns the result of playerService.play(speed), or false without a player.
     */
    public boolean trySkipBackward(int speed) {
        return playerService != null ? playerService.play(speed) : false;
    }

    public int getDuration() {
        return totalDuration;
    }

    /**
     * DTCP content with a cast type set is pulled over DLNA and this screen stays open. Any other
     * content starts a new player screen with that single content and finishes this one. The pull
     * result is ignored.
     */
    public void playFromDevice(Activity activity, ContentsData contentData, boolean isMute) {
        if (contentData.isDtcpContents() && castDeviceType != ProtocolVersion.NONE) {
            startDlnaPull(contentData);
        } else {
            PlayerActivity.startPlayer(activity, contentData, isMute);
            finish();
        }
    }

    /**
     * Shows the dialog only while infoDialog is null, so calls made while it is set do nothing.
     */
    public void showInfoDialog(String description) {
        if (infoDialog == null) {
            infoDialog = InformationDialogFragment.newInstance(ConnectionState.NOTIFICATION_DIALOG);
            infoDialog.setHtmlContent(description);
            infoDialog.setDismissListener(new DismissListener(this));
            infoDialog.show(getFragmentManager(), null);
        }
    }

    /**
     * Both strings go to BookmarkDialogRunnable, which runs later on the handler's looper.
     */
    public void postInfo(String description, String message) {
        handler.post(new BookmarkDialogRunnable(this, description, message));
    }

    /**
     * Outside modes 1 and 2 the value is ignored; canSeekPrevious reads it in those modes.
     */
    public void setSkipEnabled(boolean skipEnabled) {
        if (contentMode == 2 || contentMode == 1) {
            this.skipEnabled = skipEnabled;
        }
    }

    /**
     * Returns the result of playerService.seek(speed), or false without a player.
     */
    public boolean trySkipForward(int speed) {
        return playerService != null ? playerService.seek(speed) : false;
    }

    public void setKeepOnStop(boolean keepOnStop) {
        this.keepOnStop = keepOnStop;
    }

    public boolean isInteracting() {
        return interacting;
    }

    /**
     * Upload and download by flick are offered only while no seek drag is in progress.
     */
    public boolean isOperable() {
        return !interacting;
    }

    public int getContentCount() {
        return contentsList != null ? contentsList.size() : 0;
    }

    /**
     * Modes 1, 2, 8 and 11 always fail. Device 0 moves a simulated position, device 1 asks the
     * player, and other device types return false. Example: from baseOffset 60000 after 7 s, the
     * offset is 50000 + 2000 * 40 = 130000, so the position is -70000; it is clamped to 0 and
     * reachedStart latches.
     */
    public boolean tryRewind(int speed) {
        boolean success = false;
        if (contentMode == 2 || contentMode == 1 ||
                contentMode == 8 || contentMode == 11) {
            success = false;
        } else {
            switch (playBackDeviceType) {
                case 0:
                    if (reachedStart) {
                        success = true;
                        break;
                    }
                    int position = (int) computePosition(true);
                    if (position < 0) {
                        position = 0;
                        currentPosition = 0;
                        reachedStart = true;
                    } else {
                        currentPosition = position;
                    }
                    // The fragment is updated only while the activity is not finishing and the
                    // fragment exists; success is true either way.
                    if (!isFinishing()) {
                        PlayerFragment prevPlayerFragment = getPlayerFragment();
                        if (prevPlayerFragment != null) {
                            prevPlayerFragment.onPlayPosition(formatTime(position),
                                    formatTime(totalDuration));
                        }
                    }
                    success = true;
                    break;
                case 1:
                    // Only a speed of 1 reaches the player, as play with the first rewind speed
                    // parsed; any other speed returns true without a call.
                    success = speed == 1 ? trySkipBackward(parseSpeedValue(false))
                            : true;
                    break;
            }
        }
        return success;
    }

    public void reloadContents() {
        // playerService must be attached here, since it is dereferenced without a check.
        playerService.setContentsListAndSelectIndex(contentsList, playPosition);
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Mirrors tryRewind, but forward and clamped at totalDuration. Example: baseOffset 0 after 2 s
     * gives 20000; with totalDuration 15000 the position becomes 15000 and reachedEnd latches.
     * With totalDuration 0, any positive step clamps to 0.
     */
    public boolean tryFastForward(int speed) {
        boolean success = false;
        if (contentMode == 2 || contentMode == 1 ||
                contentMode == 8 || contentMode == 11) {
            success = false;
        } else {
            Log2.error(tag, "doFastForward : count=" + speed);
            switch (playBackDeviceType) {
                case 0:
                    if (reachedEnd) {
                        success = true;
                        break;
                    }
                    int position = (int) computePosition(false);
                    if (position > totalDuration) {
                        position = totalDuration;
                        currentPosition = totalDuration;
                        reachedEnd = true;
                    } else {
                        currentPosition = position;
                    }
                    if (!isFinishing()) {
                        PlayerFragment nextPlayerFragment = getPlayerFragment();
                        if (nextPlayerFragment != null) {
                            nextPlayerFragment.onPlayPosition(formatTime(position),
                                    formatTime(totalDuration));
                        }
                    }
                    success = true;
                    break;
                case 1:
                    // A speed of 1 calls play with the first forward speed parsed; other speeds
                    // return true without a call.
                    success = speed == 1 ? trySkipBackward(parseSpeedValue(true))
                            : true;
                    break;
            }
        }
        return success;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        lastTouchEvent = MotionEvent.obtain(e);
        return super.dispatchTouchEvent(e);
    }

    public boolean isPaused() {
        return playerService != null ? playerService.isPaused() : false;
    }

    public boolean seekTo(int pos) {
        return playerService != null ? playerService.seek(pos) : false;
    }

    /**
     * The value is stored even when no player is attached, and false is then returned.
     */
    public boolean setVolume(int volume) {
        if (playBackDeviceType == 1) {
            // The volume is recorded in the field that getSpeedOffset reads for the current
            // device type.
            dlnaSpeed = volume;
        } else {
            speedSetting = volume;
        }
        return playerService != null ? playerService.setVolume(volume) : false;
    }

    /**
     * Example: 3725000 ms gives 3725 s, so 1 h, 2 min and 5 s, and "1:02:05". Hours are not
     * wrapped, so 36000000 gives "10:00:00".
     */
    public String formatTime(int milliseconds) {
        int total = milliseconds / 1000;
        int seconds = total % 60;
        int minutes = (total / 60) % 60;
        int hours = total / 3600;
        return String.format("%01d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Clears the application's player state before closing the screen.
     */
    public void exitPlayer() {
        ((VieraRemoteApplication) getApplication()).resetPlayer();
        finish();
    }

    /**
     * Returns the result of playerService.pause(), so each call invokes pause on the client.
     */
    public boolean isSeeking() {
        return playerService != null ? playerService.pause() : false;
    }

    /**
     * Returns the result of playerService.stop(), so each call invokes stop on the client.
     */
    public boolean isPreparing() {
        return playerService != null ? playerService.stop() : false;
    }

    /**
     * In mode 10 on a single-tuner TV, an NRC key from sendPauseKey replaces the player's
     * prevContent, and tunerSwitchPending is set. In modes 1 and 2 canSeekPrevious then runs with
     * its result discarded, which may call play(1).
     */
    public void onFastForwardKey() {
        if (playerService != null) {
            if (contentMode == 10) {
                if (nrcController.getInformationData().isMultiTuner()) {
                    playerService.prevContent();
                } else {
                    sendPauseKey();
                    tunerSwitchPending = true;
                }
            } else {
                playerService.prevContent();
            }
            if (contentMode == 2 || contentMode == 1) {
                canSeekPrevious();
            }
        }
    }

    /**
     * Mirror of onFastForwardKey using nextContent, and sendPlayKey on a single-tuner TV in mode
     * 10.
     */
    public void onRewindKey() {
        if (playerService != null) {
            if (contentMode == 10) {
                if (nrcController.getInformationData().isMultiTuner()) {
                    playerService.nextContent();
                } else {
                    sendPlayKey();
                    tunerSwitchPending = true;
                }
            } else {
                playerService.nextContent();
            }
            if (contentMode == 2 || contentMode == 1) {
                canSeekPrevious();
            }
        }
    }

    /**
     * Command type 0 carries a key code, here entry 0 of getPlayKey.
     */
    public boolean sendPlayKey() {
        NrcCommand data = new NrcCommand();
        data.setCommandType(0);
        data.setKey(destinationManager.getPlayKey(0));
        return nrcController.sendCommand(data);
    }

    public boolean sendPauseKey() {
        NrcCommand data = new NrcCommand();
        data.setCommandType(0);
        // Index 1 of getPlayKey is the live-view channel-down key, and index 0 channel up.
        data.setKey(destinationManager.getPlayKey(1));
        return nrcController.sendCommand(data);
    }

    /**
     * Skip keys use getSkipKey entry 0 here and entry 1 in sendSkipForwardKey.
     */
    public boolean sendSkipBackKey() {
        NrcCommand data = new NrcCommand();
        data.setCommandType(0);
        data.setKey(destinationManager.getSkipKey(0));
        return nrcController.sendCommand(data);
    }

    public boolean sendSkipForwardKey() {
        NrcCommand data = new NrcCommand();
        data.setCommandType(0);
        data.setKey(destinationManager.getSkipKey(1));
        return nrcController.sendCommand(data);
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Back is swallowed while the fragment shows its flick panel or swipe-share view; the fragment
     * must exist.
     */
    @Override
    public void onBackPressed() {
        PlayerFragment fragment = getPlayerFragment();
        if (!fragment.isFlickPanelShowing() && !fragment.isSwipeShareShowing()) {
            super.onBackPressed();
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A fresh start stops any playing client, takes the content list and device settings from the
     * holder and the extras, and clears the holder so a later launch cannot reuse the list. A
     * resume start skips all of that. Both paths then reset the application player and add a new
     * PlayerFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean resume = intent.getBooleanExtra("resume_screen", false);
        if (!resume) {
            PlayerClient2 player = PlayerClient2.getInstance();
            if (player.isPlaying()) {
                player.stop();
            }
            ContentListHolder holder = ContentListHolder.getInstance();
            contentsList = holder.getList();
            holder.clearList();
            playPosition = intent.getIntExtra("play_position", 0);
            // The holder must have been filled by a start method: an empty list or a bad position
            // throws here.
            contentsData = (ContentsData) contentsList.get(playPosition);
            playBackDeviceType = intent.getIntExtra("play_back_device_type", 0);

            muted = intent.getBooleanExtra("mute_tv", false);
        }
        ((VieraRemoteApplication) getApplication()).resetPlayer();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        setContentView(R.layout.swipe_share_player_activity);
        castDeviceType = ((VieraRemoteApplication) getApplication()).getProtocolVersion();
        vieraInformation = nrcController.getInformationData();
        PlayerFragment playerFragment = PlayerFragment.newInstance();
        FragmentManager fm = getFragmentManager();
        // The commit runs asynchronously, so the fragment is not in place when onCreate returns.
        fm.beginTransaction().add(R.id.player_fragment, playerFragment).commit();
    }

    /**
     * Detaches the listener if onPause has not already done so.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerService != null) {
            playerService.removeListener(playerListener);
            playerService = null;
        }
    }

    /**
     * The NRC listener and DLNA service are released first. If finishing, shouldStopPlayer chooses
     * between stopping the client with its service and leaving it to play with a visible
     * notification. Otherwise canStopContent chooses between stopping and exiting and the same
     * background mode. The client is then detached.
     */
    @Override
    protected void onPause() {
        super.onPause();
        nrcController.removeListener(serviceListener);
        nrcController.unbindDlnaService(true);
        if (playerService != null) {
            if (isFinishing()) {
                if (shouldStopPlayer()) {
                    playerService.stop();
                    playerService.finishService();
                } else {
                    playerService.setSkipClientPlaybackContents(true);
                    playerService.setNotificationVisibility(true);
                }
            } else {
                if (canStopContent()) {
                    playerService.stop();
                    exitPlayer();
                } else {
                    playerService.setSkipClientPlaybackContents(true);
                    playerService.setNotificationVisibility(true);
                }
            }
            playerService.removeListener(playerListener);
            playerService = null;
        }
        // Clears the window flag that onResume adds.
        getWindow().clearFlags(128);
    }

    /**
     * Registers for NRC events, binds the DLNA service and sends the application command, whose
     * result is ignored. A client that is already playing is adopted with its device type and
     * index and told to play. A client that is only bound gets this screen's device type and list,
     * with one-time-only mode when auto play is off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        nrcController.addListener(serviceListener);
        nrcController.bindDlnaService(this);
        sendApplicationCommand();

        if (playerService == null) {
            Log2.error(tag, "onResume: mPlayerService is null.");
            playerService = PlayerClient2.getInstance();
            playerService.addListener(playerListener);
            playerService.setApplicationContext(getApplicationContext());
            playerService.setNotificationVisibility(false);
            playerService.setSkipClientPlaybackContents(false);
            if (playerService.isPlaying()) {
                playerService.getContentsList();
                playerService.requestContentInfo();
                playBackDeviceType = playerService.getPlaybackDevice();
                playPosition = playerService.getContentsSelectIndex();

                playerService.play(1);
            } else if (playerService.isBound()) {
                playerService.setContentsListAndSelectIndex(new ArrayList(), 0);
                playerService.setPlaybackDevice(playBackDeviceType);
                playerService.setContentsListAndSelectIndex(contentsList, playPosition);
                VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
                playerService.setOnetimeOnly(!app.isAutoPlay());
            }
        }
        // The flag stays set only between onResume and onPause.
        getWindow().addFlags(128);
    }

    /**
     * When finishing, removes the fragment, sets result 9 again if a DLNA pull was started, and
     * clears the application's player state.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction()
                    .remove(fm.findFragmentById(R.id.player_fragment)).commit();
            if (dlnaStarted) {
                setResult(9, null);
            }
            VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
            app.resetPlayer();
        }
    }

    public SubscribeStatusDefine.Nrc.ScreenState getScreenState() {
        return screenState;
    }

    /**
     * Only device type 1 while paused is checked, through playerService.play(1); otherwise the
     * answer is true.
     */
    public boolean canLeaveScreen() {
        boolean canLeave = true;
        if (playBackDeviceType == 1 && isPaused()) {
            canLeave = trySkipBackward(1);
        }
        return canLeave;
    }

    /**
     * The next computePosition call then starts a new run anchored at the current position.
     */
    public void resetTimer() {
        startTimeMillis = 0;
        baseOffset = 0;
    }

    /**
     * Device type 1 returns maxPlaySpeed (100 at first); others return hbbTvSpeed (0 at first).
     */
    public int getSpeedLimit() {
        return playBackDeviceType == 1 ? getMaxSpeed() : getHbbTvSpeed();
    }

    /**
     * Passes the view's current size; before layout both values are 0.
     */
    public void setViewSize(View view) {
        if (playerService != null) {
            playerService.setWindowSize(view.getWidth(), view.getHeight());
        }
    }

    /**
     * Returns the same field that setVolume wrote for the current device type.
     */
    public int getSpeedOffset() {
        return playBackDeviceType == 1 ? getDlnaSpeed() : getSpeedSetting();
    }

    public int getMaxSpeed() {
        return maxPlaySpeed;
    }

    public int getDlnaSpeed() {
        return dlnaSpeed;
    }

    public int getHbbTvSpeed() {
        return hbbTvSpeed;
    }

    public int getSpeedSetting() {
        return speedSetting;
    }

    public int getPlayBackDeviceType() {
        return playBackDeviceType;
    }

    public VieraInformationData getVieraInformation() {
        return vieraInformation;
    }

}
