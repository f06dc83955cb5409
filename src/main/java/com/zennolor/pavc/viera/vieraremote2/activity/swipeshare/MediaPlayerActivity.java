/*
 * Runs a media player screen that shows one item at a time from a playlist held in the
 * SelectedContents singleton, and picks a player fragment by media type, by whether the item is
 * local and, for TV-stored video, by live view, tuner or recording. Gesture, flick-panel and
 * swipe-share listeners are helper objects built with this activity; they call its package-private
 * methods to step a wrapping playlist index, and showCurrentContent then reuses or replaces the
 * fragment. A one-shot suppressNavigation flag, set by the request methods, makes the next
 * next/previous call act on the current fragment instead of changing item. While resumed it
 * registers with the ServiceController, binds the DLNA service and keeps the screen on; onPause
 * undoes this, and onStop finishes the activity. Subscription callbacks feed HbbTV and Hybridcast
 * data, live-view updates and play speeds into it, and it also starts DLNA pulls, transfer dialogs
 * and saves bookmarks to a private file.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.DmcCommand;
import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.DmsCommand;
import com.zennolor.pavc.viera.service.data.HbbTvData;
import com.zennolor.pavc.viera.service.data.HbbTvInstallInfoItem;
import com.zennolor.pavc.viera.service.data.HbbTvLaunchInfoItem;
import com.zennolor.pavc.viera.service.data.HybridcastData;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.ProtocolVersion;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.ConnectionState;
import com.zennolor.pavc.viera.vieraremote2.activity.HbbTvBrowserActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.HybridcastBrowserActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.InformationDialogFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.common.BaseActivity;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;
import com.zennolor.pavc.viera.vieraremote2.common.StringPairList;
import com.zennolor.pavc.viera.vieraremote2.view.DeviceType;
import com.zennolor.pavc.viera.vieraremote2.view.FlickListener;
import com.zennolor.pavc.viera.vieraremote2.view.FlickPanelView;
import com.zennolor.pavc.viera.vieraremote2.view.OnSubscribeDataListener;
import com.zennolor.pavc.viera.vieraremote2.view.SwipeShareIconView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements LoadContentListener so upload and download dialogs opened here report transferred
 * paths back, and those paths are then passed to the media scanner.
 */
public class MediaPlayerActivity extends BaseActivity implements LoadContentListener {
    static final String TAG = MediaPlayerActivity.class.getSimpleName();
    ServiceController serviceController = ServiceController.getInstance();
    private SelectedContents playlistManager = SelectedContents.getInstance();
    /**
     * Cleared whenever the configuration changes or the activity pauses.
     */
    boolean needsRelayout = false;
    final Handler uiHandler = new Handler();
    /**
     * -1 means no live-view update id has been seen yet; onDmpCommand then only records the first
     * id it receives and does not replace the item.
     */
    private int liveViewUpdateId = -1;
    /**
     * Read from the application's pull version in onCreate; NONE turns off the DLNA pull path in
     * startPlayer and sendDlnaPull.
     */
    private ProtocolVersion mConnectionType = ProtocolVersion.NONE;
    private String savedText = "";
    private String surl = "";
    /**
     * The fragment now on screen, set by createFragment; most navigation and control methods use
     * it with no null check, so they depend on showCurrentContent having run in onCreate.
     */
    MediaPlayerFragmentParent playerFragment;

    /**
     * Both are copied from SelectedContents in onCreate and onNewIntent; playlistIndex always
     * wraps within the list in nextContent and previousContent.
     */
    List playlist;
    int playlistIndex;
    InformationDialogFragment notificationDialog;
    InformationDialogFragment remoteContentsDialog;
    InformationDialogFragment listLoadingDialog;
    private ProgressDialog loadingProgressDialog;
    /**
     * Set true when a transfer dialog is requested and cleared in the next onResume;
     * isContentLoading exposes it.
     */
    private boolean contentLoading;

    GestureDetector gestureDetector;
    FlickPanelView flickPanelView;
    SwipeShareIconView swipeShareIconView;
    String secondaryText;
    boolean resumeRequested = false;
    boolean oncePlay;
    String pendingNotice;
    /**
     * A copy made by MotionEvent.obtain in dispatchTouchEvent, so it stays readable after the
     * framework reuses the event it dispatched.
     */
    MotionEvent lastTouchEvent;
    /**
     * One-shot flag: the request methods set it, and the next next/previous call clears it and
     * sends the action to the fragment instead of moving through the playlist.
     */
    private boolean suppressNavigation;
    private boolean tvMute;

    // サブスクライブデータ
    SubscribeData subscribeData = null;
    
    SubscribeData currentSubscribeData = null;

    /*
     * HBB TVのサブアクション
     */
    int hbbTvSubAction = 0;

    /**
     * Each of these helper listeners is built with this activity and calls back into its
     * package-private methods.
     */
    ActionCallback playerListener = new MediaPlayerCallback(this);

    /**
     * onDmpCommand removes this handler's message 0 when a live-view tuner update arrives.
     */
    final Handler mainHandler = new ConnectionFailureHandler(this);

    View.OnClickListener clickListener = new ControlButtonClickListener(this);

    View.OnTouchListener touchListener = new FlickTouchListener2(this);

    View.OnLongClickListener longClickListener = new FlickLongClickListener2(this);

    private GestureDetector.SimpleOnGestureListener gestureListener = new FlingGestureListener2(this);

    private final PlayerEventListener serviceListener = new PlayerEventListener(this);

    /**
     * Filled by setPlaySpeeds: fast holds speeds of 5 or more in input order, slow holds speeds of
     * -5 or less in reverse input order.
     */
    ArrayList fastPlaySpeeds = new ArrayList();
    ArrayList slowPlaySpeeds = new ArrayList();

    /**
     * Starts as NONE and is read through getTransportState.
     */
    SubscribeStatusDefine.DmrTransport.TransportState transportState = SubscribeStatusDefine.DmrTransport.TransportState.NONE;

    private OnSubscribeDataListener swipeShareListener = new SubscribeSelectionHandler(this);

    private PlaybackDeviceListener contentListener = new PlayDeviceSelectionListener(this);

    private FlickListener flickPanelListener = new MediaPlayerFlickListener(this);

    private ActionCallback informationListener = new MediaPlayerExitListener(this);
    
    /**
     * Holds a ShareDestination ordinal; the intent extras become the fragment arguments, so
     * resumeLocalIfLandscape reads this key back from the fragment.
     */
    private static final String EXTRA_PLAY_DEVICE_TYPE = "PlayDeviceType";
    private static final String EXTRA_IS_TV_MUTE = "IsTvMute";
    private static final String EXTRA_IS_ONCE_PLAY = "IsOncePlay";

    boolean dialogShown = false;

    /**
     * In-memory bookmark list; saveBookmark serializes the whole list to BookmarkData.dat, and
     * loadBookmarks replaces it with the stored copy.
     */
    StringPairList bookmarkStore = new StringPairList();
    String bookmarkUrl = null;
    String bookmarkTitle = null;
    EditText bookmarkNameEdit = null;
    EditText bookmarkUrlEdit = null;

    /**
     * Returns true in every case, and the callers here ignore the result.
     */
    private boolean disconnectConnection() {
        ConnectionManager.getInstance().disconnect();

        return true;
    }

    /**
     * Chooses the fragment class for an item and, as a side effect, sets the flick panel's four
     * enable flags: local items enable the first flag and set the third from isUpDms, while remote
     * items enable only the fourth. For example, a local video with isUpDms true gives flags
     * (true, false, true, false) and a MediaPlayerLocalVideoFragment.
     */
    private MediaPlayerFragmentParent createFragment(MediaType type, ContentsData content) {
        final MediaPlayerFragmentParent fragment;
        switch (type) {
        default:
            // Reached for any media type other than VIDEO, AUDIO or IMAGE.
            throw new IllegalArgumentException("unknown media type");

        case VIDEO:
            if (content.isLocalContent()) {
                boolean enableLinkage = serviceController.getInformationData().isUpDms();
                flickPanelView.setEnabledFlags(true, false, enableLinkage, false);
                fragment = new MediaPlayerLocalVideoFragment();
            }
            else {
                // Remote video stored on the TV splits first on live view, then on tuner versus
                // recording; a live-view tuner item also depends on whether the TV reports
                // multiple tuners. Remote video not stored on the TV yields null.
                if (content.getStoredContentDevice() == ContentsData.StoredContentDevice.TV) {
                    flickPanelView.setEnabledFlags(false, false, false, true);
                    if (content.isLiveView()) {
                        if (content.isTuner()) {
                            if (serviceController.getInformationData().isMultiTuner()) {
                                fragment = new MediaPlayerRemoteLiveViewMultiTunerFragment();
                            }
                            else {
                                fragment = new MediaPlayerRemoteLiveViewTunerFragment();
                            }
                        }
                        else if (content.isRec()) {
                            fragment = new MediaPlayerRemoteLiveViewRecFragment();
                        }
                        else {
                            fragment = new MediaPlayerRemoteLiveViewVideoFragment();
                        }
                    }
                    else {
                        if (content.isTuner()) {
                            fragment = new MediaPlayerRemoteTunerFragment();
                        }
                        else if (content.isRec()) {
                            fragment = new MediaPlayerRemoteRecFragment();
                        }
                        else {
                            fragment = new MediaPlayerRemoteVideoFragment();
                        }
                    }
                }
                else {
                    fragment = null;
                }
            }
            break;

        case AUDIO:
            if (content.isLocalContent()) {
                boolean enableLinkage = serviceController.getInformationData().isUpDms();
                flickPanelView.setEnabledFlags(true, false, enableLinkage, false);
                fragment = new MediaPlayerLocalAudioFragment();
            }
            else {
                flickPanelView.setEnabledFlags(false, false, false, true);
                fragment = new MediaPlayerRemoteAudioFragment();
            }
            break;

        case IMAGE:
            if (content.isLocalContent()) {
                boolean enableLinkage = serviceController.getInformationData().isUpDms();
                flickPanelView.setEnabledFlags(true, false, enableLinkage, false);
                fragment = new MediaPlayerLocalImageFragment();
            }
            else {
                flickPanelView.setEnabledFlags(false, false, false, true);
                fragment = new MediaPlayerRemoteImageFragment();
            }
            break;
        }

        // The result is stored in playerFragment before it is returned, so the field always tracks
        // the newest fragment built here.
        playerFragment = fragment;
        return fragment;
    }

    /**
     * Wraps a single item into a one-element list at position 0; the context is cast to Activity,
     * so a non-Activity context throws ClassCastException.
     */
    public static void start(Context context, ContentsData content,
                             ShareDestination destination, boolean isTvMute, boolean isOncePlay) {
        List<ContentsData> list = new ArrayList<ContentsData>();
        list.add(content);
        start((Activity)context, list, 0, destination, isTvMute, isOncePlay);
    }

    public static void start(Activity activity, List list, int position,
                             ShareDestination destination, boolean isTvMute, boolean isOncePlay) {
        // The playlist travels through the SelectedContents singleton rather than the intent;
        // onCreate and onNewIntent read it back from there.
        SelectedContents.getInstance().update(list, position);
        Intent intent = new Intent(activity, MediaPlayerActivity.class);
        // The destination is stored as an ordinal and later mapped back with
        // ShareDestination.values().
        intent.putExtra(EXTRA_PLAY_DEVICE_TYPE, destination.ordinal());
        intent.putExtra(EXTRA_IS_TV_MUTE, isTvMute);
        intent.putExtra(EXTRA_IS_ONCE_PLAY, isOncePlay);

        // Started for a result with request code 6; onStop sets result code 9 when a DLNA pull was
        // started.
        activity.startActivityForResult(intent, 6);
    }

    /**
     * Dismisses only when the fragment still has a live Dialog. The field keeps its value
     * afterwards, and the show methods build a dialog only while their field is null.
     */
    private void dismissDialog(DialogFragment dialog) {
        if (dialog != null && dialog.getDialog() != null) {
            dialog.dismiss();
        }
    }
    
    /**
     * With suppressNavigation set, consumes the flag and passes the flick to the fragment;
     * otherwise marks the destination as TV in the intent extras, which become the new fragment's
     * arguments, and moves to the next item.
     */
    final void nextTvContent() {
        if (suppressNavigation) {
            suppressNavigation = false;
            playerFragment.onFlickLeft();
        }
        else {
            getIntent().putExtra(EXTRA_PLAY_DEVICE_TYPE, ShareDestination.TV.ordinal());
            nextContent();
        }
    }
    
    final void previousTvContent() {
        if (suppressNavigation) {
            suppressNavigation = false;
            playerFragment.onFlickRight();
        }
        else {
            getIntent().putExtra(EXTRA_PLAY_DEVICE_TYPE, ShareDestination.TV.ordinal());
            previousContent();
        }
    }
    
    /**
     * The activity changes item only when the fragment cannot handle next itself; otherwise it
     * sets resumeRequested, which showCurrentContent clears on the next switch.
     */
    final void skipToNextContent() {
        if (!playerFragment.canHandleNext()) {
            nextContent();
        }
        else {
            resumeRequested = true;
        }
    }
    
    final void skipToPreviousContent() {
        if (!playerFragment.canHandlePrevious()) {
            previousContent();
        }
        else {
            resumeRequested = true;
        }
    }
    
    /**
     * Releases the fragment's player and clears the stored Hybridcast ids before finishing.
     */
    final void releaseAndFinish() {
        playerFragment.release();
        ((VieraRemoteApplication)getApplication()).clearHybridCastIds();
        this.finish();
    }
    
    final void suspendFragment() {
        playerFragment.suspend();
    }
    
    final void resumeFragment() {
        playerFragment.resume();
    }
    
    /**
     * Acts only in landscape and only when the fragment was created for the LOCAL destination,
     * which it checks by mapping the stored ordinal back through ShareDestination.values().
     */
    final void resumeLocalIfLandscape() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int deviceId = playerFragment.getArguments().getInt(EXTRA_PLAY_DEVICE_TYPE);
            if (ShareDestination.values()[deviceId] == ShareDestination.LOCAL) {
                playerFragment.resumeLocal();
            }
        }
    }
    
    final void downloadCurrentContent() {
        downloadContent(playerFragment.getContentsData());
    }
    
    /**
     * When newInstanceForContent returns null no dialog is shown, but contentLoading stays true
     * until the next onResume.
     */
    final void uploadCurrentContent() {
        contentLoading = true;
        LoadContentDialogFragment f = LoadContentDialogFragment.newInstanceForContent(TransferState.UPLOADING, playerFragment.getContentsData(), this);
        if (f != null) {
            f.show(getFragmentManager(), null);
        }
    }
    
    /**
     * Keeps the application's user agent in surl and sends it in an NRC command of type 15.
     */
    final void sendHbbTvCsosid() {
        NrcCommand subscribeCommand = new NrcCommand();
        VieraRemoteApplication vApp = (VieraRemoteApplication)getApplication();
        surl = vApp.getUserAgent();
        subscribeCommand.setHbbTvCsosid(surl);

        subscribeCommand.setCommandType(15);
        serviceController.sendCommand(subscribeCommand);
    }

    /**
     * Reads the HbbTV data stored under sub-action 2, treats its first item as install info and
     * opens the install URL with ACTION_VIEW; it does nothing when the data, the item or the URL
     * is null.
     */
    final void openHbbTvInstallUrl() {
        VieraRemoteApplication vApp = (VieraRemoteApplication)getApplication();
        HbbTvData hbbTvData = vApp.getHbbTvData(2);
        if (hbbTvData != null) {
            HbbTvInstallInfoItem item = (HbbTvInstallInfoItem)hbbTvData.getItem(0);
            if (item != null) {
                String installUrl = item.getInstallUrl();
                if (installUrl != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(installUrl)));
                }
            }
        }
    }

    /**
     * Reads the HbbTV data stored under sub-action 3. A first item of type 1 supplies the app URL,
     * and a second item of type 2, if present, supplies the page URL; a first item of type 2 opens
     * its URL straight in the browser. For example, items [type 1 "A", type 2 "B"] lead to
     * openHbbTvUrl("A", "B").
     */
    final void launchHbbTvApplication() {
        VieraRemoteApplication vApp = (VieraRemoteApplication)getApplication();
        HbbTvData hbbTvData = vApp.getHbbTvData(3);
        if (hbbTvData != null) {
            HbbTvLaunchInfoItem item = (HbbTvLaunchInfoItem)hbbTvData.getItem(0);
            if (item != null) {
                switch (item.getType()) {
                case 1:
                    String appUrl = item.getLaunchUrl();
                    String pageUrl = null;
                    int num = hbbTvData.size();
                    if (num > 1) {
                        item = (HbbTvLaunchInfoItem)hbbTvData.getItem(1);
                        if (item.getType() == 2) {
                            pageUrl = item.getLaunchUrl();
                        }
                    }

                    openHbbTvUrl(appUrl, pageUrl);
                    break;

                case 2:
                    String pageUrl2 = item.getLaunchUrl();

                    openHbbTvBrowser(pageUrl2);
                    break;
                }
            }
        }
    }
    
    /**
     * Posts ErrorDialogTask to a handler on the main looper, so the dialog work runs on the UI
     * thread whichever thread calls this.
     */
    final void postErrorDialog() {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new ErrorDialogTask(this));
    }
    
    /**
     * Loads the stored device information to get its uuid, removes the PIN data for that uuid,
     * disconnects, then opens the device search screen and finishes this activity.
     */
    final void resetPinAndSearchDevices() {
        VieraRemoteApplication vApp = (VieraRemoteApplication)getApplication();
        VieraInformationData infoData = new VieraInformationData();
        VieraRemoteApplication.loadInformation(infoData);
        vApp.removePinData(infoData.getUuid());
        disconnectConnection();

        Intent intent = new Intent(this, SearchDeviceListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.simple_mode_in_alpha, R.anim.simple_mode_out_right);
        finish();
    }
    
    /**
     * Sends the launch command only for NRC version 4.0 or later. It returns false when the stored
     * app id and keyword are not both non-empty, returns the send result otherwise, and returns
     * true without sending for older versions; onResume ignores the result.
     */
    final boolean checkNrcApplicationLaunch() {
        boolean res = true;
        VieraInformationData infoData = new VieraInformationData();
        VieraRemoteApplication vApp = (VieraRemoteApplication)getApplication();
        VieraRemoteApplication.loadInformation(infoData);
        if (infoData.getNrcVersion() >= 4.0f) {
            String uuid = infoData.getUuid();
            String appId = vApp.getPinAppId(uuid);
            String keyword = vApp.getPinKeyWord(uuid);
            boolean available = vApp.areBothNonEmpty(appId, keyword);
            if (!available) {
                res = false;
            }
            else {
                NrcCommand nrcCommand = new NrcCommand();
                nrcCommand.setCommandType(20);
                nrcCommand.setApplicationId(appId);
                nrcCommand.setKeyWord(keyword);
                res = serviceController.sendCommand(nrcCommand); // 通信制御データクラスにコマンドを送信
            }
        }

        return res;
    }

    /**
     * DTCP content goes through a DLNA pull when a pull protocol is available; anything else
     * restarts this activity with a one-item playlist, the activity's tvMute field and once-play
     * set to true.
     */
    final void startPlayer(Context context, ContentsData content,
                           ShareDestination destination, boolean isTvMute) {
        // DTCP コンテンツは DLNA の再生要求で扱う
        if (content.isDtcpContents() && mConnectionType != ProtocolVersion.NONE) {
            sendDlnaPull(content);
        }
        else {
            start(this, content, destination, tvMute, true);
        }
    }

    void onDmcCommand(DmcCommand subCmd, Object data) {
        // 通信制御データクラスで引き受けたコマンドが、どんなコマンドか確認
        switch (subCmd.getCommandType()) {
        }
    }

    /**
     * Only case 0 is handled, and only while the current item is a live-view tuner item.
     */
    void onDmpCommand(DmpCommand subCmd, Object data) {
        // 通信制御データクラスで引き受けたコマンドが、どんなコマンドか確認
        switch (subCmd.getCommandType()) {
        case 0:
            // LiveView再生中にデータが届いたときの処理
            if (playerFragment.getContentsData().isLiveView() && playerFragment.getContentsData().isTuner()) {
                mainHandler.removeMessages(0);

                ArrayList dmpContentsDataList = (ArrayList)data;

                // リストの先頭のみを採用
                DmpContentsData contentsData = (DmpContentsData)dmpContentsDataList.get(0);
                // The update id arrives as a string and must parse as an int. For example, the
                // first "5" only records 5, a later "6" replaces the playlist entry and re-shows
                // it, and a repeated "6" is ignored.
                int newLiveViewUpdateId = Integer.parseInt(contentsData.getLiveViewUpdateId());
                // Updateがあった場合のみ有効
                if (newLiveViewUpdateId != liveViewUpdateId) {
                    // 初回は置換せず updateId のみ記録する
                    if (liveViewUpdateId != -1) {
                        // The new data is put at the same index, so playlistIndex still points at
                        // the live item when it is shown again.
                        playlist.remove(playlistIndex);
                        playlist.add(playlistIndex, contentsData);
                        showCurrentContent();
                    }
                    liveViewUpdateId = newLiveViewUpdateId;
                }
            }
            break;
        }
    }

    void onDmsCommand(DmsCommand subCmd, Object data) {
        // 通信制御データクラスで引き受けたコマンドが、どんなコマンドか確認
        switch (subCmd.getCommandType()) {
        }
    }

    /**
     * Only sub-actions 2 and 3 are kept, in the application under their sub-action key, where
     * openHbbTvInstallUrl and launchHbbTvApplication later read them. The refresh is posted to
     * uiHandler, so it runs on the thread that created the activity.
     */
    void handleHbbTvData(HbbTvData hbbTvData) {
        if (hbbTvData != null) {
            int subAction = hbbTvData.getSubAction();
            VieraRemoteApplication vApp = (VieraRemoteApplication)getApplication();
            switch (subAction) {
            case 2:
                hbbTvSubAction = subAction;
                vApp.putHbbTvData(hbbTvSubAction, hbbTvData);
                uiHandler.post(new PlayerSubscribeRefresh(this));
                break;

            case 3:
                hbbTvSubAction = subAction;
                vApp.putHbbTvData(hbbTvSubAction, hbbTvData);
                uiHandler.post(new PlayerSubscribeReload(this));
                break;
            }
        }
    }

    /**
     * Splits the Hybridcast info into ids with parseHybridCastIds and sends one NRC command of
     * type 11 for each; an empty result sends nothing.
     */
    void handleNrcSubscribe(NrcSubscribeData nrcData) {
        String hcId = nrcData.getHybridcastInfo();
        VieraRemoteApplication happ = (VieraRemoteApplication)getApplication();
        for (String entry : happ.parseHybridCastIds(hcId)) {
            NrcCommand command = new NrcCommand();
            command.setHcAppInfo(entry);
            command.setCommandType(11);
            serviceController.sendCommand(command);
        }
    }

    /**
     * Subscription events are dropped while the fragment is not resumed.
     */
    void handleSubscribe(SubscribeData subscribeData) {
        // イベントを受け取るのは Resumed 状態だけに限る
        if (playerFragment.isResumed()) {
            playerFragment.handleSubscribe(subscribeData);
        }
    }

    /**
     * Does nothing for null data. The update is skipped when the source is a Hybridcast device,
     * the HC icon is showing, and the stored title, description and URL all equal the new ones.
     */
    void showHybridcastInfo(String sourceId, HybridcastData pre) {
        if (pre != null) {
            boolean skip = false;
            VieraRemoteApplication happ = (VieraRemoteApplication)getApplication();
            if (happ.isHybridCastDeviceId(sourceId) && swipeShareIconView.getShowingIconType() == DeviceType.HC) {
                HybridcastData current = happ.getHybridcastData();
                if (current.getTitle().equals(pre.getTitle())
                    && current.getDescription().equals(pre.getDescription())
                    && current.getUrl().equals(pre.getUrl())) {
                    skip = true;
                }
            }
            if (!skip) {
                String title = pre.getTitle();
                String description = pre.getDescription();
                // Builds the balloon text from title and description, separated by a blank line
                // when both are present. For example, title "A" with description "B" gives
                // "A\n\nB", while two empty values fall back to the no-info message.
                String hcText = "";
                if (title != null && !title.isEmpty()) {
                    hcText += title;
                }
                if (description != null && !description.isEmpty()) {
                    if (!hcText.isEmpty()) {
                        hcText += "\n";
                        hcText += "\n";
                    }
                    hcText += description;
                }
                if (hcText.isEmpty()) {
                    hcText = getResources().getString(R.string.hc_no_info_message);
                }
                uiHandler.post(new InfoBalloonUpdater(this, hcText));
                String url = pre.getUrl();
                // The data is stored and the player refreshed only when the URL is non-empty; a
                // force value of 1 also records the source as the pending uuid.
                if (url != null && url.length() > 0) {
                    happ.setHybridcastData(pre);
                    uiHandler.post(new PlayerSubscribeUpdater(this));
                }
                if (pre.getForce() == 1) {
                    happ.setPendingUuid(sourceId);
                }
            }
        }
    }

    /**
     * Only index 0 yields a speed, and any larger index returns null. Index 0 on an empty list
     * throws IndexOutOfBoundsException.
     */
    public String getPlaySpeedString(boolean isFast, int i) {
        String result = null;
        // 先頭の速度のみ返す
        if (isFast) {
            if (i < 1) {
                DmrTransportSubscribeData.ControlPlaySpeed speed =
                    (DmrTransportSubscribeData.ControlPlaySpeed)fastPlaySpeeds.get(i);
                result = speed.rawString;
            }
        }
        else {
            if (i < 1) {
                DmrTransportSubscribeData.ControlPlaySpeed speed =
                    (DmrTransportSubscribeData.ControlPlaySpeed)slowPlaySpeeds.get(i);
                result = speed.rawString;
            }
        }

        return result;
    }

    /**
     * Null input leaves both lists unchanged, and speeds strictly between -5 and 5 are dropped.
     * For example, [-10, -5, 1, 5, 10] gives fast [5, 10] and slow [-5, -10], because each slow
     * speed is inserted at the front.
     */
    void setPlaySpeeds(ArrayList speeds) {
        if (speeds != null) {
            fastPlaySpeeds.clear();
            slowPlaySpeeds.clear();

            Iterator iter = speeds.iterator();
            while (iter.hasNext()) {
                DmrTransportSubscribeData.ControlPlaySpeed element =
                    (DmrTransportSubscribeData.ControlPlaySpeed)iter.next();
                if (element.value >= 5.0f) {
                    fastPlaySpeeds.add(element);
                }
                else if (element.value <= -5.0f) {
                    slowPlaySpeeds.add(0, element);
                }
            }
        }
    }

    /**
     * Passes the visibility change on only while the fragment is resumed.
     */
    void setFragmentPaused(boolean isOutOfScreen) {
        if (playerFragment.isResumed()) {
            playerFragment.onVisibilityChanged(isOutOfScreen);
        }
    }
    
    private void downloadContent(ContentsData content) {
        contentLoading = true;
        LoadContentDialogFragment f = LoadContentDialogFragment.newInstanceForContent(TransferState.DOWNLOADING, content, this);
        if (f != null) {
            f.show(getFragmentManager(), null);
        }
    }

    void openHybridcastBrowser(String url) {
        Intent intent = new Intent(this, HybridcastBrowserActivity.class);
        intent.putExtra("EXTRA_URL", url);
        startActivity(intent);
    }
    
    private void openHbbTvBrowser(String pageUrl) {
        if (pageUrl != null) {
            Intent intent = new Intent(this, HbbTvBrowserActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("EXTRA_URL", pageUrl);
            startActivity(intent);
        }
    }
    
    /**
     * Falls back to the page URL in the HbbTV browser when there is no app URL or when no activity
     * handles it; when the page URL is also null, nothing opens.
     */
    private void openHbbTvUrl(String appUrl, String pageUrl) {
        if (appUrl == null) {
            openHbbTvBrowser(pageUrl);
        }
        else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            try {
                startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                // need browser
                openHbbTvBrowser(pageUrl);
            }
        }
    }
    
    /**
     * Asks the platform media scanner to index the given paths; null MIME types let the scanner
     * infer them from file extensions.
     */
    private void scanMediaFiles(String[] paths) {
        MediaScannerConnection.scanFile(this, paths, null, new MediaScanCompletionListener(this));
    }

    /**
     * Wraps to the first item past the end; for example, with three items index 2 becomes 0.
     */
    private void nextContent() {
        playlistIndex++;
        if (playlistIndex >= playlist.size()) {
            playlistIndex = 0;
        }

        showCurrentContent();
    }

    /**
     * Wraps to the last item before the start; for example, with three items index 0 becomes 2.
     */
    private void previousContent() {
        playlistIndex--;
        if (playlistIndex < 0) {
            playlistIndex = playlist.size() - 1;
        }

        showCurrentContent();
    }

    /**
     * Clears resumeRequested, then shows playlist[playlistIndex]. A fragment that
     * matchesSourceType is reused with the new data and detached and attached to rebuild its view;
     * otherwise a new fragment gets the intent extras as arguments and all listeners, and replaces
     * the container. A reused fragment keeps the arguments it was created with.
     */
    private void showCurrentContent() {
        resumeRequested = false;

        Bundle extras = getIntent().getExtras();
        ContentsData content = (ContentsData)playlist.get(playlistIndex);
        final MediaType mediaType = content.getMediaType();
        final MediaPlayerFragmentParent newFragment;

        boolean isReusable = false;
        if (playerFragment != null) {
            isReusable = playerFragment.matchesSourceType(content);
        }
        if (isReusable) {
            newFragment = playerFragment;
            newFragment.setContentsData(content);
            // refresh Fragment
            getFragmentManager().beginTransaction().detach(newFragment).attach(newFragment).commit();
        }
        else {
            newFragment = createFragment(mediaType, content);
            newFragment.setContentsData(content);
            newFragment.setArguments(extras);
            newFragment.setClickListener(clickListener);
            newFragment.setTouchListener(touchListener);
            newFragment.setLongClickListener(longClickListener);
            newFragment.setPlaybackDeviceListener(contentListener);
            FragmentTransaction ta = getFragmentManager().beginTransaction();
            ta.replace(R.id.player_fragment_content, newFragment);
            ta.commit();
        }
    }

    /**
     * The four request methods set suppressNavigation before asking the fragment to act, so the
     * matching next or previous call that follows is routed back to the fragment.
     */
    protected void requestNextFragmentItem() {
        suppressNavigation = true;
        playerFragment.pausePlayback();
    }

    protected void requestPreviousFragmentItem() {
        suppressNavigation = true;
        playerFragment.pausePlaybackDelayed();
    }

    protected void requestNextTvItem() {
        suppressNavigation = true;
        playerFragment.onSwitchBegin();
    }

    protected void requestPreviousTvItem() {
        suppressNavigation = true;
        playerFragment.onSwitchEnd();
    }

    /**
     * The TV variants map straight to the fragment's play and pause.
     */
    final void fragmentNextTv() {
        playerFragment.play();
    }

    final void fragmentPreviousTv() {
        playerFragment.pause();
    }

    /**
     * Same pattern as nextTvContent, but it resumes local playback when the flag is set and marks
     * the destination as LOCAL otherwise.
     */
    final void nextLocalContent() {
        if (suppressNavigation) {
            suppressNavigation = false;
            playerFragment.resumePlayback();
        }
        else {
            getIntent().putExtra(EXTRA_PLAY_DEVICE_TYPE, ShareDestination.LOCAL.ordinal());
            nextContent();
        }
    }

    final void previousLocalContent() {
        if (suppressNavigation) {
            suppressNavigation = false;
            playerFragment.restartPlayback();
        }
        else {
            getIntent().putExtra(EXTRA_PLAY_DEVICE_TYPE, ShareDestination.LOCAL.ordinal());
            previousContent();
        }
    }

    final void closeFragment() {
        playerFragment.onPageChanged();
    }

    final void finishFragment() {
        playerFragment.onRemoteStop();
    }

    public void setIconVisibility(int visibility) {
        swipeShareIconView.setVisibility(visibility);
    }

    /**
     * Only one notification dialog is created; later calls while the field is set are ignored.
     */
    public void showNotification(String htmlText) {
        if (notificationDialog == null) {
            notificationDialog =
                InformationDialogFragment.newInstance(ConnectionState.NOTIFICATION_DIALOG);
            notificationDialog.setHtmlContent(htmlText);
            notificationDialog.setDismissListener(new ActivityDismissListener(this));

            notificationDialog.show(getFragmentManager(), null);
        }
    }

    void showRemoteContentsLoading() {
        if (remoteContentsDialog == null) {
            remoteContentsDialog =
                    InformationDialogFragment.newInstance(ConnectionState.REMOTE_CONTENTS_LOADING);
            remoteContentsDialog.setDismissListener(new RemoteContentsDialogDismissListener(this));

            remoteContentsDialog.show(getFragmentManager(), null);
        }
    }

    void hideRemoteContentsLoading() {
        dismissDialog(remoteContentsDialog);
    }

    void showListLoading() {
        if (listLoadingDialog == null) {
            listLoadingDialog =
                    InformationDialogFragment.newInstance(ConnectionState.LIST_LOADING);
            listLoadingDialog.setDismissListener(new ListLoadingDialogDismissListener(this));

            listLoadingDialog.show(getFragmentManager(), null);
        }
    }

    void hideListLoading() {
        dismissDialog(listLoadingDialog);
    }

    /**
     * Shows the spinner, then sends an NRC command of type 2; dismissLoadingDialog closes the
     * spinner.
     */
    public void showLoadingAndSendCommand() {
        showLoadingDialog();
        NrcCommand nrcCommand = new NrcCommand();
        nrcCommand.setCommandType(2);
        serviceController.sendCommand(nrcCommand);
    }
    
    /**
     * Each call builds a new ProgressDialog and overwrites the stored reference.
     */
    public void showLoadingDialog() {
        loadingProgressDialog = new ProgressDialog(this);
        String title = getResources().getString(R.string.swipe_share_loading);
        loadingProgressDialog.setMessage(title);
        loadingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingProgressDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingProgressDialog != null) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }

    /**
     * The EditTexts are kept in fields so DialogConfirmListener can read the entered name and URL;
     * both buttons use that listener type.
     */
    public void showAddBookmarkDialog(String name, String url) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.bookmark_add_dialog, null);

        bookmarkNameEdit = (EditText)view.findViewById(R.id.edittext_add_bookmark_name);
        bookmarkNameEdit.setText(name);

        bookmarkUrlEdit = (EditText)view.findViewById(R.id.edittext_add_bookmark_url);
        bookmarkUrlEdit.setText(url);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.browser_save_bookmark2app);
        builder.setView(view);
        builder.setPositiveButton(R.string.web_browser_ok, new DialogConfirmListener(this));
        builder.setNegativeButton(R.string.web_browser_cancel, new DialogConfirmListener(this));
        builder.show();
    }

    /**
     * Adds the entry in memory first, then rewrites the whole list to the private file. On any
     * exception the stack trace is printed and the in-memory entry stays.
     */
    public void saveBookmark(String name, String url) {
        try {
            bookmarkStore.add(name, url);

            FileOutputStream fos = openFileOutput("BookmarkData.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(bookmarkStore);
            oos.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces bookmarkStore with the deserialized list. On any failure, including a missing file,
     * the trace is printed and the existing list is kept.
     */
    public void loadBookmarks() {
        try {
            FileInputStream fis = openFileInput("BookmarkData.dat");
            ObjectInputStream oin = new ObjectInputStream(fis);
            bookmarkStore = (StringPairList)oin.readObject();
            oin.close();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (StreamCorruptedException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back leaves the screen only when no swipe is in progress and the flick panel is hidden;
     * otherwise the press is taken with no action.
     */
    @Override
    public void onBackPressed() {
        if (swipeShareIconView.isSwipeActive() == false
            && flickPanelView.isPanelShown() == false) {
            super.onBackPressed();
        }
    }
    
    /**
     * Closes the flick panel and any swipe in progress, the same way onPause does.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (flickPanelView != null) {
            flickPanelView.hide();
        }
        needsRelayout = false;
        if (swipeShareIconView != null && swipeShareIconView.isSwipeActive()) {
            swipeShareIconView.resetFlick();
        }
    }

    /**
     * The views must be found before showCurrentContent, because createFragment calls
     * flickPanelView.setEnabledFlags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((VieraRemoteApplication)getApplication()).clearHybridCastIds();
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        setContentView(R.layout.swipe_share_media_player_activity);

        mConnectionType = ((VieraRemoteApplication)getApplication()).getPullVersion();
        playlist = playlistManager.getList();
        playlistIndex = playlistManager.getPosition();

        oncePlay = getIntent().getBooleanExtra(EXTRA_IS_ONCE_PLAY, false);
        tvMute = getIntent().getBooleanExtra(EXTRA_IS_TV_MUTE, false);

        gestureDetector = new GestureDetector(this, gestureListener);

        flickPanelView =
            (FlickPanelView)findViewById(R.id.layout_viera_remote_flick_panel_view);
        flickPanelView.setOnFlickPanelListener(flickPanelListener);

        swipeShareIconView =
            (SwipeShareIconView)findViewById(R.id.layout_swipe_share_flick_panel_view);
        swipeShareIconView.setOnSwipeShareEventListener(swipeShareListener);
        swipeShareIconView.setBaseActivity(this);

        showCurrentContent();
    }

    @Override
    public void onDestroy() {
        // Frees the flick panel's bitmaps before the framework tears the activity down.
        flickPanelView.recycleBitmaps();

        super.onDestroy();
    }

    /**
     * setIntent replaces the intent, so later getIntent reads and the new fragment's arguments use
     * the new extras; the playlist is re-read from the singleton.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log2.error(TAG, "onNewIntent " + intent);

        setIntent(intent);

        playlist = playlistManager.getList();
        playlistIndex = playlistManager.getPosition();

        oncePlay = getIntent().getBooleanExtra(EXTRA_IS_ONCE_PLAY, false);
        tvMute = getIntent().getBooleanExtra(EXTRA_IS_TV_MUTE, false);

        showCurrentContent();
    }

    /**
     * Disconnects, removes the service listener and unbinds the DLNA service, so onResume must
     * register and bind again; the keep-screen-on flag is also cleared.
     */
    @Override
    public void onPause() {
        super.onPause();

        disconnectConnection();

        serviceController.removeListener(serviceListener);
        serviceController.unbindDlnaService(true);
        
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (flickPanelView != null) {
            flickPanelView.hide();
        }
        needsRelayout = false;
        if (swipeShareIconView != null && swipeShareIconView.isSwipeActive()) {
            swipeShareIconView.resetFlick();
        }
    }

    /**
     * Registers the listener before binding, so the listener is in place before binding starts; it
     * then checks the NRC application launch and keeps the screen on while visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        serviceController.addListener(serviceListener);
        serviceController.bindDlnaService(this);
        checkNrcApplicationLaunch();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (contentLoading) {
            contentLoading = false;
        }
    }

    /**
     * Finishes the activity whenever it stops without already finishing, and reports result 9 to
     * the caller first when a DLNA pull was started.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!isFinishing()) {
            if (dlnaPullStarted) {
                setResult(9, null);
            }
            ((VieraRemoteApplication)getApplication()).clearHybridCastIds();
            finish();
        }
    }
    
    boolean dlnaPullStarted = false;
    /**
     * Sends an implicit intent with the DLNA start-pull action, carrying the DMS uuid, the item
     * id, the update id as a string and resume info 0. It returns true and sets dlnaPullStarted
     * only when an activity was started; with no handler it returns false.
     */
    public boolean sendDlnaPull(ContentsData contentsData) {
        boolean res = false;
        if (mConnectionType != ProtocolVersion.NONE) {
            Intent intent2 = new Intent();
            intent2.setAction("panasonic_dlna.intent.action.ACTION_DLNA_START_PULL");
            intent2.addCategory(Intent.CATEGORY_DEFAULT);

            // DLNAの再生要求を行う
            intent2.putExtra("panasonic_dlna.intent.extra.EXTRA_DLNA_UUID", 
                                serviceController.getInformationData().getDmsUuid());
            intent2.putExtra("panasonic_dlna.intent.extra.EXTRA_DLNA_ITEM_ID", contentsData.getId());
            intent2.putExtra("panasonic_dlna.intent.extra.EXTRA_DLNA_UPDATE_ID", "" + contentsData.getUpdateId());
            intent2.putExtra("panasonic_dlna.intent.extra.EXTRA_DLNA_RESUME_INFO", 0);
            
            try {
                startActivity(intent2);
                res = true;
                dlnaPullStarted = true;
            }
            catch (ActivityNotFoundException e) {
            }
        }

        return res;
    }

    
    public SubscribeStatusDefine.DmrTransport.TransportState getTransportState() {
        return transportState;
    }


    @Override
    public void onCancelled() {
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadFinished() {
    }

    /**
     * Added, removed and loaded paths are all rescanned, so the media store reflects each
     * transfer.
     */
    @Override
    public void onContentsAdded(String[] paths) {
        scanMediaFiles(paths);
    }

    @Override
    public void onContentsRemoved(String[] paths) {
        scanMediaFiles(paths);
    }

    @Override
    public void onContentsLoaded(String[] paths) {
        scanMediaFiles(paths);
    }

    boolean isContentLoading() {
        return contentLoading;
    }

    /**
     * Keeps a copy of every touch event before normal dispatch, which goes ahead unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        lastTouchEvent = MotionEvent.obtain(event);
        return super.dispatchTouchEvent(event);
    }
    
}
