/*
 * Lists media for browsing and sharing, either from this device (a MediaContentsLoader task, or a
 * fixed folder list at top level) or from the TV (DmpCommand requests through the
 * ServiceController), and shows it in a list or grid through SwipeShareAdapter. onCreate reads the
 * arguments, onActivityCreated binds the views and sets activity and handler, and onResume
 * registers this instance as the service listener, so service callbacks arrive only after the
 * fragment is set up. A RUNNING state change starts loading. Results come back through
 * onContentsLoaded and onLoadEnded, or through notifyEvent, handleDmpResponse and a runnable
 * posted to the handler. A long press arms the flick panel, onTouch forwards the gesture, and
 * onFlick plays the item or opens a transfer dialog. All of these share contentsList,
 * selectedPosition, touchX and longClickPending.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.data.DmsCommand;
import com.zennolor.pavc.viera.service.data.DmsContentsData;
import com.zennolor.pavc.viera.service.data.DmsSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.player.PlayerClient2;
import com.zennolor.pavc.viera.service.player.PlayerListener2;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.ProtocolVersion;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.ContentSource;
import com.zennolor.pavc.viera.vieraremote2.activity.SelectionMode;
import com.zennolor.pavc.viera.vieraremote2.common.ContentsType;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;
import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;
import com.zennolor.pavc.viera.vieraremote2.view.FlickListener;
import com.zennolor.pavc.viera.vieraremote2.view.FlickPanelView;
import com.zennolor.pavc.viera.vieraremote2.view.TouchMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance acts as the list's touch, click and long-click listener and also as the service,
 * loader and flick-panel callback, so all of these paths share this object's fields.
 */
public class SwipeShareFragment extends Fragment implements OnTouchListener,
        OnItemClickListener, OnItemLongClickListener, ServiceListener,
        ContentsLoadListener, FlickListener {

    /**
     * Created in onActivityCreated with no Looper argument, so it binds to the main thread;
     * service callbacks post runnables through it rather than touching views directly.
     */
    private Handler handler;

    /**
     * Set from the MEDIA_TYPE argument and passed to the loader task; FOLDER_IMAGE forces the grid
     * layout in onCreate.
     */
    private MediaType mediaType;

    private String userFolderPath;

    private SwipeShareAdapter adapter;

    /**
     * Backs the adapter once setupAdapter runs, so adapter positions index into it. It is replaced
     * whole in several places, and some clears lock on whichever list object is current.
     */
    ArrayList contentsList;

    private MediaContentsLoader loadTask;

    /**
     * X of the latest touch on the list, written by onTouch before the click callbacks read it,
     * and compared with the detail button's hit rectangle to tell a detail tap from a row tap.
     */
    private int touchX;

    /**
     * Position of the last long-pressed row; onFlick and the single-mode transfer dialogs read
     * contentsList at this index.
     */
    private int selectedPosition;

    private TextView emptyMessage;

    private AbsListView listView;

    VieraRemoteActivity activity;

    /**
     * Container id sent with the TV browse requests; null or "0" selects the refresh path instead
     * of the remote path when retries run out.
     */
    private String tvContentId;

    private LoadContentDialogFragment loadDialog;

    /**
     * Number of browse requests resent after errors; capped at 5 in notifyError and reset when a
     * type 3 event arrives.
     */
    private int retryCount;

    private StorageMountReceiver storageReceiver;

    private LayoutMode listMode;

    FlickPanelView flickPanel;

    /**
     * True from a long press that armed the flick panel until ACTION_UP or ACTION_CANCEL, a
     * configuration change or onPause; while true, onTouch sends events to the panel instead of
     * the list.
     */
    boolean longClickPending;

    Button gotoPlayButton;

    /**
     * Starts at -1, so the first subscription whose id differs from -1 triggers a reload when the
     * source is the TV.
     */
    private int systemUpdateId;

    /**
     * Item whose live view is being resolved; set in onItemClick before the type 16 request, and
     * its live-view ref id is searched for in the type 17 results.
     */
    private ContentsData liveViewContents;

    /**
     * When true and the source is local, the fixed folder list from buildFolderList is shown
     * instead of running the loader.
     */
    boolean isTopDisplay;

    /**
     * Collects type 17 results across partial responses until the last one arrives; guarded by its
     * own monitor.
     */
    private ArrayList liveViewList;

    /**
     * Items built from shared URIs that wait for the type 4 DMS event before playing on the TV;
     * null when nothing is pending.
     */
    private ArrayList pendingList;
    private ArrayList mediaUris;
    /**
     * Read from the application in onCreate. NONE removes DTCP entries from TV results and sends
     * DTCP items to the local player instead of playContent.
     */
    private ProtocolVersion dtcpMode;

    /**
     * Takes the service controller at construction so it exists before any lifecycle method;
     * onCreate overwrites the layout and media defaults from the arguments.
     */
    public SwipeShareFragment() {
        super();
        dlnaService = ServiceController.getInstance();
        isTopDisplay = false;
        mediaType = MediaType.UNKNOWN;
        listMode = LayoutMode.LIST;
        contentsList = new ArrayList();
        longClickPending = false;
        retryCount = 0;
        systemUpdateId = -1;
        dtcpMode = ProtocolVersion.NONE;
        storageReceiver = new StorageMountReceiver(this);
        liveViewList = new ArrayList();
        mediaUris = null;
        pendingList = null;
        clickListener = new GotoPlayClickListener(this);
        playerListener = new SwipeSharePlayerListener(this);
    }

    /**
     * Builds a container entry for the folder list; getResources needs the fragment to be
     * attached, so this must run while it is.
     */
    private DmsContentsData createFolderItem(String path, int stringID,
            MediaType mediaType, int thumbId) {
        DmsContentsData item = new DmsContentsData(
                ContentsType.CONTENTS_TYPE_CONTAINER);
        item.setPath(path);
        item.setTitle(getResources().getString(stringID));
        item.setMediaType(mediaType);
        return item;
    }
    
    /**
     * In multi-select mode, plays every checked playable item from the first, ignoring index. In
     * single-select mode, builds a list of only the playable items from dataList and maps index
     * into it. In any other mode, items stay null and index is passed through.
     */
    private void startPlayer(int index, PlaybackTarget playbackTarget, ArrayList dataList)
    {
        int playIndex = index;
        ArrayList items = null;
        SelectionMode mode = activity.getListSelectMode();
        
        switch (mode)
        {
            case MULTI_SELECT_MODE:
                items = getCheckedItems(dataList);
                playIndex = 0;
                
                break;
                
            case SINGLE_SELECT_MODE:
                
                ContentsData content = (ContentsData)dataList.get(index);
                
                items = new ArrayList();
                
                // Example: dataList [folder, A, B] with index 2 gives items [A, B] and playIndex
                // 1.
                for(Object obj : dataList)
                {
                    ContentsData data = (ContentsData)obj;
                    
                    if (data.isItem())
                    {
                        items.add(data);
                    }
                }
                
                // indexOf gives -1 when the entry at index is not a playable item, because it was
                // never added to items.
                playIndex = items.indexOf(content);
                
                break;
                
            default:
                break;
        }
        
        PlayerActivity.startPlayerWithList(activity, items, playIndex, playbackTarget, activity.isTvMute());
    }
    
    /**
     * Appends each partial response to contentsList and does nothing more until the last chunk
     * arrives; then it filters the whole list once and posts a refresh to the main thread.
     */
    private void handleDmpResponse(DmpCommand cmd, Object result) {
        // On failure, only the loading dialog is dismissed; chunks gathered so far stay in
        // contentsList.
        if (cmd.isSuccess() == false) {
            showError();
            return;
        }

        if (result instanceof ArrayList) {
            ArrayList results = (ArrayList) result;
            for (Object obj : results) {
                contentsList.add((ContentsData) obj);
            }
        }

        if (cmd.isContentsResponseFinished() == false) {
            return;
        }

        ArrayList resultList = contentsList;

        // Walks backwards so that removing by index does not shift entries that have not been
        // visited yet.
        for (int i = resultList.size() - 1; i >= 0; i--) {
            ContentsData data = (ContentsData) resultList.get(i);

            // DTCP containers stay unless DTCP is off.
            if (data.isDtcpContainer()) {
                if (dtcpMode == ProtocolVersion.NONE) {
                    resultList.remove(i);
                }
                continue;
            } else if (data.isDtcpContents()) {
                // DTCP contents stay under VER_2, or under VER_1 only when VGA; for example, VER_1
                // with a non-VGA item removes it.
                if ((data.isVga() && dtcpMode == ProtocolVersion.VER_1)
                        || dtcpMode == ProtocolVersion.VER_2) {
                    continue;
                }
                resultList.remove(i);
                continue;
            }

            // Remaining containers are always kept; only items go on to the recording and tuner
            // check.
            if (data.isItem() == false) {
                continue;
            }

            // Recording and tuner items survive only if VGA.
            if (data.isRec() || data.isTuner()) {
                if (data.isVga() == false) {
                    resultList.remove(i);
                }
            }
        }

        contentsList = resultList;
        handler.post(new RefreshListRunnable(this));
    }

    /**
     * Does nothing once detached. Otherwise builds a fresh adapter, which also serves as the
     * scroll listener, and makes items the current contentsList so click positions match the rows
     * shown.
     */
    void setupAdapter(ArrayList items, int layoutId) {
        if (getActivity() == null) {
            return;
        }
        adapter = new SwipeShareAdapter(getActivity(), layoutId, items,
                activity.getListSelectMode());
        listView.setOnScrollListener(adapter);
        listView.setAdapter(adapter);

        contentsList = items;
    }

    /**
     * A no-op until setFlickPanel has supplied a panel.
     */
    private void updateFlickPanel(boolean flick_up_enabled,
            boolean flick_down_enabled, boolean drop_up_enabled,
            boolean drop_down_enabled) {
        if (flickPanel == null)
            return;

        flickPanel.setEnabledFlags(flick_up_enabled, flick_down_enabled,
                drop_up_enabled, drop_down_enabled);
        return;
    }

    private void showList(ArrayList items) {
        setupAdapter(items, LayoutMode.LIST == listMode ? R.layout.swipe_share_list_item : R.layout.swipe_share_grid_item);
    }

    /**
     * Changes only the data flags; callers must call notifyDataSetChanged to redraw the rows.
     */
    private void setAllChecked(boolean bChecked) {
        if (adapter == null) {
            return;
        }

        for (int index = 0, total = adapter.getCount(); index < total; index++) {
            ContentsData itemContents = (ContentsData) adapter.getItem(index);
            if (itemContents == null) {
                continue;
            }

            itemContents.setCheckSelect(bChecked);
        }
    }

    /**
     * Keeps entries that are both checked and playable items, in list order; checked containers
     * are dropped.
     */
    private ArrayList getCheckedItems(ArrayList list) {
        ArrayList items = new ArrayList();

        for (Object object : list) {
            ContentsData contentsData = (ContentsData) object;
            if (contentsData.isCheckSelect() == false) {
                continue;
            }

            if (contentsData.isItem() == false) {
                continue;
            }

            items.add(contentsData);
        }

        return items;
    }

    final void clearAdapter() {
        if (getActivity() == null) {
            return;
        }
        listView.setOnScrollListener(null);
        listView.setAdapter(null);
    }

    private void showLoading() {
        activity.showListLoadingDialog();
    }

    /**
     * Only dismisses the loading dialog; also used by onPause to clear any dialog left showing.
     */
    final void showError() {
        activity.dismissListLoadingDialog();
    }

    /**
     * Top-level folders in a fixed order: video, audio, image, then a user folder rooted at
     * external storage. The media folders carry a null path. Audio is left out only when the
     * activity reports NRC version one and the destination is Japan.
     */
    private ArrayList buildFolderList() {
        String user_name = Environment.getExternalStorageDirectory()
                .getAbsolutePath();

        ArrayList result = new ArrayList();

        result.add(createFolderItem(null, R.string.swipe_share_folder_video,
                MediaType.FOLDER_VIDEO, R.drawable.thumbnail_icon_folder_video));
        if (!(activity.isNrcVersionOne() && DestinationManager.getInstance().isJapanDestination())) {
            result.add(createFolderItem(null,
                    R.string.swipe_share_folder_audio, MediaType.FOLDER_AUDIO,
                    R.drawable.thumbnail_icon_folder_music));
        }
        result.add(createFolderItem(null, R.string.swipe_share_folder_image,
                MediaType.FOLDER_IMAGE, R.drawable.thumbnail_icon_folder_image));
        result.add(createFolderItem(user_name,
                R.string.swipe_share_folder_user, MediaType.FOLDER_USER,
                R.drawable.thumbnail_icon_folder));
        return result;
    }

    /**
     * Re-attaches the empty view that onResume hid, so the message shows only after a load has
     * ended with no rows.
     */
    final void showEmptyMessage() {
        listView.setEmptyView(emptyMessage);
    }

    private void hideEmptyMessage() {
        emptyMessage.setVisibility(View.GONE);
    }
    
    /**
     * Clearing loadDialog first keeps isLoadDialogShowing false when no dialog is created.
     * Multi-select takes every checked entry, containers included, unlike getCheckedItems;
     * single-select takes the entry at selectedPosition.
     */
    private void showDownloadDialog() {
        loadDialog = null;
        
        switch (activity.getListSelectMode())
        {
            case MULTI_SELECT_MODE:
                
                ArrayList items = new ArrayList();
                
                for (Object object : contentsList)
                {
                    ContentsData contentsData = (ContentsData)object;
                    if (contentsData.isCheckSelect())
                        items.add(contentsData);
                }
                loadDialog = LoadContentDialogFragment.newInstanceForContents(TransferState.DOWNLOADING, items, activity);
                
                if (null != loadDialog) {
                    loadDialog.show(getFragmentManager(), null);
                }
                
                break;
            
            case SINGLE_SELECT_MODE:
                
                ContentsData contentsData = (ContentsData)contentsList.get(selectedPosition);
                loadDialog = LoadContentDialogFragment.newInstanceForContent(TransferState.DOWNLOADING, contentsData, activity);
                
                if (null != loadDialog)
                {
                    loadDialog.show(getFragmentManager(), null);
                }
                
                break;
                
            default:
                break;
        }
    }

    /**
     * Same selection rules as showDownloadDialog, but in the uploading direction.
     */
    private void showUploadDialog() {
        loadDialog = null;
        
        switch (activity.getListSelectMode())
        {
            case MULTI_SELECT_MODE:
                
                ArrayList items = new ArrayList();
                
                for (Object object : contentsList)
                {
                    ContentsData contentsData = (ContentsData)object;
                    if (contentsData.isCheckSelect())
                        items.add(contentsData);
                }
                
                loadDialog = LoadContentDialogFragment.newInstanceForContents(TransferState.UPLOADING, items, activity);
                
                if (null != loadDialog)
                {
                    loadDialog.show(getFragmentManager(), null);
                }
                
                break;
                
            case SINGLE_SELECT_MODE:
                ContentsData contentsData = (ContentsData)contentsList.get(selectedPosition);
                loadDialog = LoadContentDialogFragment.newInstanceForContent(TransferState.UPLOADING, contentsData, activity);
                
                if (null != loadDialog)
                {
                    loadDialog.show(getFragmentManager(), null);
                }
                
                break;
                
            default:
                break;
        }
    }
    
    /**
     * An AsyncTask can execute only once, so each load makes a new loader; this fragment receives
     * its onContentsLoaded and onLoadEnded callbacks.
     */
    final void startLoadTask() {
        loadTask = new MediaContentsLoader(activity, this, userFolderPath);
        loadTask.execute(new MediaType[] { mediaType });
    }

    public void refreshList() {

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the new mode to the adapter and redraws; without an adapter the mode is picked up
     * when the next adapter is built from activity.getListSelectMode.
     */
    public void setSelectMode(SelectionMode selectMode) {
        if (adapter != null) {
            adapter.setListener(selectMode);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Registers this fragment as the panel's listener; panel must not be null.
     */
    public void setFlickPanel(FlickPanelView panel) {
        flickPanel = panel;
        flickPanel.setOnFlickPanelListener(this);
    }

    /**
     * Up gestures target the TV and down gestures target this device. A single touch plays the
     * long-pressed item, while a multi touch opens the upload or download dialog for the checked
     * entries.
     */
    @Override
    public void onFlick(FlickAction action, TouchMode touchmode) {
        switch (action) {
        case FLICK_UP:
        case DROP_UP:
            switch (touchmode) {
            case SINGLE:
                startPlayer(selectedPosition, PlaybackTarget.TV, contentsList);
                break;

            case MULTI:
                showUploadDialog();
            default:
                break;
            }
            break;

        case FLICK_DOWN:
        case DROP_DOWN:
            switch (touchmode) {
            case SINGLE:
                // A DTCP item goes through the activity's pull path when DTCP is enabled;
                // everything else opens the local player.
                ContentsData item = (ContentsData) contentsList
                        .get(selectedPosition);
                if (item.isDtcpContents()
                        && dtcpMode != ProtocolVersion.NONE) {
                    playContent(item);
                } else {
                    startPlayer(selectedPosition, PlaybackTarget.LOCAL, contentsList);
                }
                break;

            case MULTI:
                showDownloadDialog();
            default:
                break;
            }
            break;

        default:
            break;
        }
    }

    /**
     * When the application has no pending changes, sends the loaded list in a type 4 DMS sync
     * command and then drops entries whose isEnable is false. With pending changes, the list is
     * kept unfiltered. Display waits for onLoadEnded.
     */
    @Override
    public void onContentsLoaded(ArrayList data) {
        VieraRemoteApplication vrapp = (VieraRemoteApplication) activity
                .getApplication();

        if (vrapp.hasPendingChanges() == false) {
            DmsCommand dmscmd = new DmsCommand();
            dmscmd.setCommandType(4);
            dmscmd.setContentsData(data);
            dlnaService.sendSyncCommand(dmscmd);

            for (int i = data.size() - 1; i >= 0; i--) {
                if (((ContentsData) data.get(i)).isEnable() == false) {
                    data.remove(i);
                }
            }
        }
    
        contentsList = data;
    }

    /**
     * Handles only service 3 errors; the return value is always false.
     */
    @Override
    public boolean notifyError(int service, int error) {
        if (service != 3) {
            return false;
        }

        // Resends the browse request up to 5 times and shows the loading dialog only on the first
        // retry. Once retryCount reaches 5, the next error gives up: a root id posts a refresh and
        // layout, and any other id posts the remote-open runnable.
        if (5 > retryCount) {
            if (retryCount == 0) {
                showLoading();
            }
            retryCount++;
            DmpCommand cmd = new DmpCommand();
            cmd.setCommandType(1);
            cmd.setContentId(tvContentId);
            dlnaService.sendCommand(cmd);
        } else {
            if (tvContentId == null || tvContentId.equals("0")) {
                handler.post(new RefreshAndLayoutRunnable(this));
            } else {
                handler.post(new OpenRemoteRunnable(this));
            }
        }

        return false;
    }

    @Override
    public boolean notifyMessage(int service, MessageType messageType,
            DeviceType deviceType, int response, String errorMsg) {
        return false;
    }

    /**
     * Dispatches on the command class and its numeric type; every branch returns false.
     */
    @Override
    public boolean notifyEvent(DlnaCommand cmd, Object result) {

        if (cmd instanceof DmpCommand) {

            DmpCommand dmpcmd = (DmpCommand) cmd;

            // A type 3 event resets the retry counter before its chunk is merged.
            if (dmpcmd.getCommandType() == 3) {
                retryCount = 0;
                handleDmpResponse((DmpCommand) cmd, result);
            } else if (dmpcmd.getCommandType() == 1) {
                synchronized (contentsList) {
                    contentsList.clear();
                }
            } else if (dmpcmd.getCommandType() == 17) {
                synchronized (liveViewList) {
                    if (null != result) {
                        liveViewList.addAll((List) result);
                    }
                    String liveViewRefId = liveViewContents.getLiveViewRefId();
                    if (((DmpCommand) cmd).isContentsResponseFinished()) {
                        int position = 0;
                        for (Object obj : liveViewList) {
                            ContentsData data = (ContentsData) obj;
                            if (data.getId().contains(liveViewRefId)) {
                                break;
                            }
                            position++;
                        }

                        // Start Player
                        if (position < liveViewList.size()) {
                            startPlayer(position, PlaybackTarget.LOCAL, liveViewList);
                        }
                        handler.post(new ReloadRunnable(this));
                    }
                }
            } else if (dmpcmd.getCommandType() == 16) {
                synchronized (liveViewList) {
                    liveViewList.clear();
                }
            }
        } else if (cmd instanceof DmsCommand) {
            DmsCommand dmscmd = (DmsCommand) cmd;

            // Only pendingList, set by notifyStateChange, causes playback here; the sync in
            // onContentsLoaded also uses type 4 but leaves pendingList null.
            if (dmscmd.getCommandType() == 4) {

                if (pendingList != null) {

                    // Disabled entries are dropped, and whatever remains plays on the TV from the
                    // first entry. pendingList is then nulled so this runs once per share.
                    for (int i = pendingList.size() - 1; i >= 0; i--) {
                        if (((ContentsData) pendingList.get(i)).isEnable() == false) {
                            pendingList.remove(i);
                        }
                    }

                    if (pendingList.isEmpty() == false) {
                        startPlayer(0, PlaybackTarget.TV, pendingList);
                    }
                    pendingList = null;
                }
            }
        }

        return false;
    }

    @Override
    public boolean notifyNetworkChange(NetworkType networkType) {
        return false;
    }

    /**
     * With the local source, any state change clears and reloads the list. The exception is a
     * RUNNING state with shared URIs waiting, which returns early without loading. With the TV
     * source, only RUNNING triggers a browse request for tvContentId.
     */
    @Override
    public boolean notifyStateChange(ServiceState state) {
        if (activity.getSrcDeviceType() == ContentSource.LOCAL) {
            if (state == ServiceState.RUNNING) {
                mediaUris = activity.getSwipeShareList();

                if (mediaUris != null) {
                    VieraRemoteApplication vrapp = (VieraRemoteApplication) activity
                            .getApplication();
                    // With pending changes or no connection, nothing is sent, yet the shared URI
                    // list is still cleared below.
                    if (vrapp.hasPendingChanges() == false) {
                        if (dlnaService.isConnected() == true) {
                            boolean isNrcVersionOne = activity
                                    .isNrcVersionOne();
                            boolean isDestinationV1 = DestinationManager.getInstance().isJapanDestination();
                            
                            pendingList = new ArrayList();
                            MediaContentsLoader contentsLoader = new MediaContentsLoader(
                                    activity, null, userFolderPath);

                            // Each URI is sorted by the prefix of the MediaStore external image,
                            // video or audio URI; URIs matching none of them are skipped.
                            for (Uri uri : (ArrayList<Uri>) mediaUris) {
                                String uriText = uri.toString();
                                
                                if (uriText.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
                                {
                                    pendingList.addAll(contentsLoader.loadImages(uri));
                                }
                                else if (uriText.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()))
                                {
                                    pendingList.addAll(contentsLoader.loadVideos(uri));
                                }
                                else if (uriText.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()))
                                {
                                    // Audio is skipped under the same NRC-version-one and Japan
                                    // rule used in buildFolderList.
                                    if (!isNrcVersionOne || !isDestinationV1) {
                                        pendingList.addAll(contentsLoader
                                                .loadAudio(uri));
                                    }
                                }
                            }

                            DmsCommand dmscmd = new DmsCommand();
                            dmscmd.setCommandType(4);
                            dmscmd.setContentsData(pendingList);
                            dlnaService.sendCommand(dmscmd);
                        }
                    }
                    
                    activity.setSwipeShareList(null);
                    return false;
                }
            }

            synchronized (contentsList) {
                contentsList.clear();
            }

            if (isTopDisplay) {
                showList(buildFolderList());
            } else {
                startLoadTask();
            }

            // Local content can be flicked either way, and drop-up is enabled only when the server
            // reports isUpDms.
            updateFlickPanel(true, true, dlnaService.getInformationData()
                    .isUpDms(), false);
        } else if (activity.getSrcDeviceType() == ContentSource.TV
                && state == ServiceState.RUNNING) {

            synchronized (contentsList) {
                contentsList.clear();
            }

            showLoading();
            DmpCommand cmd = new DmpCommand();
            cmd.setCommandType(1);
            cmd.setContentId(tvContentId);
            dlnaService.sendCommand(cmd);

            // TV content enables flicks and drop-down but not drop-up.
            updateFlickPanel(true, true, false, true);
        }

        return false;
    }

    /**
     * The new systemUpdateId is stored for any source, but only the TV source clears the list,
     * updates the header and requests tvContentId again.
     */
    @Override
    public boolean notifySubscribe(SubscribeData data) {
        if (data instanceof DmsSubscribeData) {
            DmsSubscribeData dmsData = (DmsSubscribeData) data;
            if (dmsData.getSystemUpdateId() != systemUpdateId) {
                systemUpdateId = dmsData.getSystemUpdateId();
                if (activity.getSrcDeviceType() == ContentSource.TV) {
                    showLoading();
                    synchronized (contentsList) {
                        contentsList.clear();
                        handler.post(new UpdateHeaderRunnable(this));
                    }
                    DmpCommand cmd = new DmpCommand();
                    cmd.setCommandType(1);
                    cmd.setContentId(tvContentId);
                    dlnaService.sendCommand(cmd);
                }
            }
        }
        return false;
    }

    @Override
    public boolean notifyConnection(boolean connect) {
        return false;
    }

    /**
     * Toggles selection. If every non-container row is already checked, everything is unchecked;
     * otherwise everything is checked. Containers are ignored in the test but still change with
     * setAllChecked. Example: 3 items with 2 checked gives all checked.
     */
    public void updateSelectAll() {

        if (adapter == null) {
            return;
        }

        boolean isSelectAll = true;
        for (int index = 0, total = adapter.getCount(); index < total; index++) {
            ContentsData itemContents = (ContentsData) adapter.getItem(index);
            if (itemContents.isContainer()) {
                continue;
            }

            if (itemContents == null || itemContents.isCheckSelect() == false) {
                isSelectAll = false;
            }
        }

        if (isSelectAll) {
            setAllChecked(false);
        } else {
            setAllChecked(true);
        }
        
        adapter.notifyDataSetChanged();
    }

    public void clearSelection() {
        setAllChecked(false);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the list that onContentsLoaded stored, then re-enables the empty view.
     */
    @Override
    public void onLoadEnded() {
        showList(contentsList);
        showEmptyMessage();
    }

    public boolean isTopDisplay() {
        return isTopDisplay;
    }

    public void restartLoad() {
        startLoadTask();
    }

    /**
     * True only while a transfer dialog from the last upload or download is on screen.
     */
    public boolean isLoadDialogShowing() {
        return loadDialog != null && loadDialog.getDialog().isShowing();
    }

    /**
     * Service controller taken in the constructor; this fragment is registered with it only
     * between onResume and onPause.
     */
    private ServiceController dlnaService;

    /**
     * Listens to the player service only while onResume finds a live player.
     */
    private PlayerListener2 playerListener;

    /**
     * Handles the go-to-player button bound in onActivityCreated.
     */
    private OnClickListener clickListener;

    /**
     * Picks the list or grid view by listMode, which onCreate may already have forced to GRID, so
     * the id matches the layout inflated in onCreateView. activity is assigned last, and the
     * callbacks that use it run later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        handler = new Handler();
        
        if (LayoutMode.LIST == listMode) {
            listView = (ListView) getActivity().findViewById(R.id.list_contents_list);
        } else {
            listView = (GridView) getActivity().findViewById(R.id.grid_thumbnail_list);
        }
        
        emptyMessage = (TextView) getActivity().findViewById(R.id.list_empty_message);
        gotoPlayButton = (Button)getActivity().findViewById(R.id.gotoPlay);
        gotoPlayButton.setOnClickListener(clickListener);
        listView.setEmptyView(emptyMessage);

        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        activity = (VieraRemoteActivity) getActivity();
    }

    /**
     * A rotation ends any flick gesture in progress so that stale touches are not sent to the
     * panel.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (flickPanel != null) {
            flickPanel.hide();
        }
        longClickPending = false;
    }

    /**
     * Arguments hold enum ordinals that are turned back with values(); a missing int key reads as
     * 0, which is the first constant. Without arguments, the constructor defaults stay.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VieraRemoteApplication vrApp = ((VieraRemoteApplication) getActivity()
                .getApplication());
        dtcpMode = vrApp.getPullVersion();

        Bundle bundle = getArguments();

        if (bundle != null) {
            listMode = LayoutMode.values()[bundle.getInt("LIST_MODE")];
            isTopDisplay = bundle.getBoolean("IS_TOP_DISPLAY");
            mediaType = MediaType.values()[bundle.getInt("MEDIA_TYPE")];
            userFolderPath = bundle.getString("USER_FOLDER_PATH");
            tvContentId = bundle.getString("TV_CONTENT_ID");
        }

        if (MediaType.FOLDER_IMAGE == mediaType) {
            listMode = LayoutMode.GRID;
        }
        VieraRemoteApplication.getInstance().onSwipeShareCreated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view;
        switch (listMode) {
        case GRID:
            view = inflater.inflate(R.layout.swipe_share_grid_fragment,
                    container, false);
            break;
        case LIST:
        default:
            view = inflater.inflate(R.layout.swipe_share_list_fragment,
                    container, false);
            break;
        }
        return view;
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.recycleLoadingBitmap();
        }
        super.onDestroy();
    }

    /**
     * In multi-select, a tap toggles the row's check mark. In single-select, a tap on an item
     * plays it or shows its info, and a tap on a container opens a nested fragment with its media
     * type, path and id.
     */
    @Override
    public void onItemClick(AdapterView parent, View item, int position, long id) {
        ContentsData data = (ContentsData) parent.getItemAtPosition(position);

        VieraRemoteActivity activity = this.activity;
        
        switch (activity.getListSelectMode())
        {
        case MULTI_SELECT_MODE:
            if(item instanceof SwipeShareItem)  {
                data.changeCheckSelectStatus();
                ((SwipeShareItem)item).setChecked(data.isCheckSelect());
            }
            break;

        case  SINGLE_SELECT_MODE:
            switch (data.getContentsType()) {
            case CONTENTS_TYPE_ITEM:
                if (listMode == LayoutMode.LIST) {
                    Rect rect = new Rect();
                    ((ImageView) item.findViewById(R.id.detail_button))
                            .getHitRect(rect);
                    // A touch strictly right of the detail button's left edge opens the info; for
                    // example, with the button's left at 600, a touch at 650 shows info and a
                    // touch at 600 plays.
                    if (rect.left < touchX) {
                        activity.showContentInfo(data);
                    } 
                    else 
                    {
                        
                        if (data.isDtcpContents()
                                && dtcpMode != ProtocolVersion.NONE) {
                            playContent(data);
                        } 
                        else 
                        {
                            // A live-view tuner item on a multi-tuner server is first resolved by
                            // requesting its parent with a type 16 command; playback starts when
                            // the type 17 results finish in notifyEvent.
                            if ( dlnaService.getInformationData().isMultiTuner() && data.isTuner() && data.isLiveView() )
                            {
                                synchronized(liveViewList)
                                {
                                    liveViewList.clear();
                                }
                                liveViewList.clear();
                                liveViewContents = data;
                                
                                DmpCommand cmd = new DmpCommand();
                                cmd.setCommandType(16);
                                cmd.setContentId( data.getLiveViewParentRefId() );
                                showLoading();
                                dlnaService.sendCommand(cmd);
                            }
                            else    // Local Play
                            {
                                // position indexes contentsList directly, since the adapter was
                                // built from that same list.
                                startPlayer(position, PlaybackTarget.LOCAL, contentsList);
                            }
                        }
                    }
                } 
                else 
                {
                    startPlayer(position, PlaybackTarget.LOCAL, contentsList);
                }
                break;
    
            case CONTENTS_TYPE_CONTAINER:
                activity.openSwipeShareFragment(data.getMediaType(), data.getPath(), data.getId());
                break;
    
            default:
                break;
            }
            break;
            
            default:
                break;
        }
    }

    /**
     * Always returns true, consuming the long press so no click fires afterwards. The panel is
     * armed only when no detail-button touch was detected and a panel exists.
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View item, int position,
            long id) {
        ContentsData data = (ContentsData) parent.getItemAtPosition(position);
        
        switch (activity.getListSelectMode())
        {
        case MULTI_SELECT_MODE:
            
            boolean isSelected = false;

            // In multi-select, the panel opens only if at least one non-container row is checked;
            // flicks then act on the checked entries through the dialogs.
            for (Object obj : contentsList) {
                ContentsData sub = (ContentsData) obj;

                if (sub.isContainer() == false) {
                    if (sub.isCheckSelect()) {
                        isSelected = true;
                        break;
                    }
                }
            }
            
            if (isSelected)
            {
                if (listMode == LayoutMode.LIST) {
                    Rect rect = new Rect();
                    ((ImageView) item.findViewById(R.id.detail_button))
                            .getHitRect(rect);

                    // A zero left edge is treated as no button found, so only a real button at or
                    // left of the touch blocks the panel.
                    if (rect.left != 0 && rect.left <= touchX) {
                        break;
                    }
                }

                if (flickPanel != null) {
                    longClickPending = true;
                    selectedPosition = position;

                    ImageView img = (ImageView) item
                            .findViewById(R.id.thumb_icon);
                    flickPanel.setImageDrawable(img.getDrawable());

                    // Locally stored content can flick either way and drop up only with isUpDms;
                    // other content can only flick or drop down.
                    if (data.getStoredContentDevice() == ContentsData.StoredContentDevice.LOCAL) {
                        boolean isUpDms = dlnaService.getInformationData()
                                .isUpDms();
                        flickPanel.setEnabledFlags(true, true, isUpDms, false);
                    } else {
                        flickPanel.setEnabledFlags(false, true, false, true);
                    }

                    // The panel starts from the motion event kept by the activity rather than any
                    // event passed here.
                    flickPanel.showForTouch(activity.getMotionEvent());
                }
            }
            
            break;
            
        case SINGLE_SELECT_MODE:
            switch (data.getContentsType())
            {
            case CONTENTS_TYPE_ITEM:
                if (listMode == LayoutMode.LIST) 
                {
                    Rect rect = new Rect();
                    ((ImageView) item
                            .findViewById(R.id.detail_button))
                            .getHitRect(rect);

                    if (rect.left != 0 && rect.left <= touchX) 
                    {
                        activity.showContentInfo(data);
                        return true;
                    }
                }

                if (flickPanel != null) {
                    longClickPending = true;
                    selectedPosition = position;

                    ImageView img = (ImageView) item
                            .findViewById(R.id.thumb_icon);
                    flickPanel.setImageDrawable(img.getDrawable());

                    if (data.getStoredContentDevice() == ContentsData.StoredContentDevice.LOCAL) 
                    {
                        boolean isUpDms = dlnaService.getInformationData()
                                .isUpDms();
                        flickPanel.setEnabledFlags(true, true, isUpDms, false);
                    }
                    else
                    {
                        // Remote recording and tuner items allow only flick down, which plays them
                        // locally.
                        if( data.isRec() || data.isTuner() )
                        {
                            flickPanel.setEnabledFlags(false, true, false, false);
                        }
                        else
                        {
                            flickPanel.setEnabledFlags(false, true, false,
                                    true);
                        }
                    }
                    flickPanel.showForTouch(activity.getMotionEvent());
                }
                break;

            default :
                break;
            }
            break;
            
            default:
                break;
        }
        
        
        return true;
    }

    /**
     * Undoes each registration made in onResume, cancels a running loader and ends any flick
     * gesture, so no callbacks reach a paused fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        activity.unregisterReceiver(storageReceiver);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showError();
        if (loadTask != null && loadTask.isCancelled() == false) {
            loadTask.cancel(true);
        }
        if (flickPanel != null) {
            flickPanel.hide();
        }
        longClickPending = false;

        PlayerClient2 playerClient = PlayerClient2.getInstance();
        playerClient.removeListener(playerListener);

        dlnaService.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the screen on while visible; onPause clears the flag.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hidden until a load ends and showEmptyMessage re-attaches it.
        hideEmptyMessage();

        dlnaService.addListener(this);

        IntentFilter f = new IntentFilter();
        f.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        // The filter matches only broadcasts whose data uses the file scheme.
        f.addDataScheme("file");

        activity.registerReceiver(storageReceiver, f);

        PlayerClient2 playerClient = PlayerClient2.getInstance();

        // With a live player, the fragment listens to it and shows the go-to-player button;
        // otherwise it stops the player service and hides the button.
        if (playerClient.hasAlivePlayer()) {
            playerClient.addListener(playerListener);
            gotoPlayButton.setVisibility(View.VISIBLE);
        } else {
            playerClient.removeListener(playerListener);
            playerClient.finishService();
            gotoPlayButton.setVisibility(View.GONE);
        }

        ((VieraRemoteApplication) VieraRemoteApplication.getInstance())
                .updateAnalyticsUser("Swipe & Share");
    }

    /**
     * Runs before the list's own touch handling. While a long press is armed, it sends the
     * activity's motion event to the panel and consumes the touch so the list does not scroll.
     * touchX is updated on every event either way.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if (longClickPending) {
            if (flickPanel != null) {
                result = true;
                flickPanel.handleTouch(v, activity.getMotionEvent());
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    longClickPending = false;
                    break;
                }
            }
        }
        touchX = (int) event.getX();
        return result;
    }

    /**
     * Starts DTCP playback through the activity's pull path and returns its result.
     */
    public boolean playContent(ContentsData data) {
        return activity.startDlnaPull(data);
    }
}
