/*
 * Lists a media server's items in a content-provider-backed ListView and drives a remote
 * renderer's playback by sending commands through ServiceController. loadContents sends a browse
 * request, notifyEvent writes each returned batch through the ContentResolver, and the UI work is
 * posted to a Handler because the service callbacks arrive off the main thread. Tapping an item
 * rebuilds a DmpContentsData from its cursor row, sends pause, the item URL and speed "1", and
 * fills the slide-down play panel. Subscription callbacks keep transport state, volume, trick-play
 * speeds and the audio, dual-mono and subtitle spinners current. While resumed, pollTick re-posts
 * itself every 500 ms to request the position or step an image slideshow.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.DmcCommand;
import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.data.DmpResData;
import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.DmrVolumeSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;
import com.zennolor.pavc.viera.service.player.PlayerClient2;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.ContentsType;
import com.zennolor.pavc.viera.vieraremote2.common.ImageTaskQueue;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailItem;
import com.zennolor.pavc.viera.vieraremote2.view.FlickListener;
import com.zennolor.pavc.viera.vieraremote2.view.FlickPanelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Fragment that lists the contents of a media server and controls their playback.
 */
public class ContentListFragment extends ListFragment implements ServiceListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Log tag for the content-batch logging in notifyEvent.
     */
    static final String TAG = ContentListFragment.class.getSimpleName();

    private RemotePlayActivity remotePlayActivity = null;
    private ServiceController serviceController = ServiceController.getInstance();
    private ImageTaskQueue imageTaskQueue = ImageTaskQueue.getInstance();
    /**
     * Item held by the current long press. While it is non-null, onTouch forwards gestures to the
     * flick panel and onItemClick does nothing, because the outer null check wraps both branches.
     */
    DmpContentsData longPressContent = null;
    /**
     * Kept by setLastTouchEvent so that onItemLongClick can open the flick panel at the finger's
     * position.
     */
    private MotionEvent lastTouchEvent;
    private FlickPanelView flickPanel;
    /**
     * Incremented by each loadContents call. A content batch that carries this id clears
     * clearRequested, so only the newest browse request can lift the discard.
     */
    private int requestId = 0;
    /**
     * Radio button id of the active sort. resetSortState returns it to no_sort_button.
     */
    int sortButtonId = R.id.no_sort_button;
    /**
     * Sort clause chosen in onCheckedChanged, such as "title ASC". Null means unsorted.
     */
    String sortOrder = null;
    String pendingSearchText = null;
    boolean playPanelShown = false;
    /**
     * Volume from the last DmrVolumeSubscribeData. showPlayPanel shows it on a seek bar whose max
     * is 100.
     */
    int playerVolume;
    /**
     * Last transport subscription, read through casts to DmrTransportSubscribeData. It stays null
     * until the first one arrives; refreshCurrentItem and isPlaying check for that.
     */
    SubscribeData subscribeData = null;
    /**
     * Last accepted playback position as "H:MM:SS". toSeconds needs exactly three colon-separated
     * fields.
     */
    String currentPosition = "0:00:00";
    /**
     * Id of the item last sent to the renderer. It marks the playing row and recomputes
     * currentIndex as batches arrive.
     */
    private String playingContentId = null;
    /**
     * X coordinate of the latest list touch. onItemClick compares it with the detail button's left
     * edge.
     */
    private int touchX;
    private int pendingIndex = -1;
    /**
     * Length of the current item in seconds, taken from its duration string. Zero leaves the seek
     * bar max unchanged.
     */
    int durationSeconds = 0;
    /**
     * Reference position in seconds for isPositionNear. -1 means there is no reference, so any
     * reported position is accepted.
     */
    int lastPositionSeconds = -1;
    /**
     * While true, pollTick only reschedules itself and isPositionNear rejects every position
     * reply.
     */
    boolean positionSyncLocked = false;
    // Set after a click on rewind or fast forward, so the next click skips to another item.
    // Holding either button clears it, so its release sends normal play speed instead.
    boolean seekArmed = false;
    /**
     * Item currently loaded on the renderer, or null. updatePlayPanelTime reads it without a null
     * check, so it must be set first.
     */
    DmpContentsData currentContent = null;
    /**
     * Raw comma-separated audio list from the volume subscription. It is compared
     * case-insensitively to decide whether the spinner items need rebuilding.
     */
    private String audioList;
    int audioId;
    private String dualmonoList;
    int dualmonoId;
    private String subtitleList;
    int subtitleId;
    private String subtitleCharcodeList;
    int subtitleCharcodeId;
    private SubscribeStatusDefine.DmrTransport.VolumeMuteState muteState;
    /**
     * Chooses whether showPlayPanel makes the language panel visible. updatePlayPanel and
     * updateLanguageVisibility set it only for video.
     */
    private boolean videoSelected = false;
    /**
     * Set when a browse request succeeds. The next loadContents then drops the loader, empties the
     * provider and resets indices before sending its own request.
     */
    private boolean resetPending = false;
    /**
     * List position of the item on the renderer, or -1. playContentAt passes the old value to the
     * highlight task before overwriting it.
     */
    int currentIndex = -1;
    /**
     * Running count of items stored from the current browse. It is added to each batch index to
     * locate the playing item.
     */
    int loadedCount = 0;
    int totalCount = 0;
    /**
     * Position of the current slide for selectNextItem and selectPreviousItem. onItemClick seeds
     * it from currentIndex.
     */
    private int slideIndex = -1;
    /**
     * List size the slide index wraps against. It is refreshed from the ListView count whenever
     * the two differ.
     */
    private int slideshowCount = 0;
    boolean listActive = true;
    /**
     * While true, batches reaching notifyEvent are discarded and the provider is emptied again. It
     * is set by the reset in loadContents and cleared once a batch is stored.
     */
    private boolean clearRequested = false;
    /**
     * Poll ticks left before the next slide. At 10 ticks of 500 ms each, a playing slideshow
     * advances about every 5 seconds.
     */
    private int slideshowCountdown = 0;
    private SlideshowState playbackMode = SlideshowState.SLIDESHOW_OFF;
    /**
     * Created in onActivityCreated on the main thread. Service callbacks post their UI work to it.
     */
    Handler handler;
    private ThumbnailCache thumbnailCache = ThumbnailCache.getInstance();
    /**
     * SpinnerItem objects parsed by parseSpinnerItems. Index i matches adapter entry i, so a
     * spinner position maps back to an item id. The next three groups follow the same pattern.
     */
    ArrayList audioItems;
    ArrayAdapter audioAdapter = null;
    Spinner audioSpinner = null;
    ArrayList dualmonoItems;
    ArrayAdapter dualmonoAdapter = null;
    Spinner dualmonoSpinner = null;
    ArrayList subtitleItems;
    ArrayAdapter subtitleAdapter = null;
    Spinner subtitleSpinner = null;
    ArrayList subtitleCharcodeItems;
    ArrayAdapter charcodeAdapter = null;
    Spinner charcodeSpinner = null;
    /**
     * Speeds of 5.0 or more, in the order received. The reverse list holds speeds of -5.0 or less,
     * each inserted at the front, so it ends up in reverse order of arrival.
     */
    ArrayList controlPlaySpeedsForward;
    ArrayList controlPlaySpeedsReverse;
    /**
     * Fallback and placeholder images, decoded in onAttach and recycled and nulled in onDetach.
     */
    Bitmap recordedBitmap = null;
    Bitmap videoBitmap = null;
    Bitmap audioBitmap = null;
    Bitmap imageBitmap = null;
    Bitmap noImageBitmap = null;
    Bitmap loadingBitmap = null;
    Bitmap swipeShareBitmap = null;
    ContentResolver contentResolver;
    ListView listView;
    android.support.v4.widget.SimpleCursorAdapter cursorAdapter;
    private SearchView searchView;
    RadioGroup sortRadioGroup;
    /**
     * Position of the long-pressed row, stored alongside longPressContent.
     */
    int longPressPosition;
    private RelativeLayout headerLayout;
    private LinearLayout progressLayout;
    RelativeLayout playPanelLayout;
    private LinearLayout detailLayout;
    LinearLayout languagePanel;
    LinearLayout playPanel;
    LinearLayout sortPanel;
    private TableRow rowTitle;
    private TextView textTitle;
    private TableRow rowDate;
    private TextView textDate;
    private TableRow rowDuration;
    private TextView textDuration;
    private TableRow rowDriveName;
    private TextView textDriveName;
    private TableRow rowLocation;
    private TextView textLocation;
    private TableRow rowResolution;
    private TextView textResolution;
    private TableRow rowFormat;
    private TextView textFormat;
    private TableRow rowSize;
    private TextView textSize;
    private TableRow rowStation;
    private TextView textStation;


    /**
     * Each helper listener receives this fragment and calls back into its package-private members.
     */
    private FlickListener flickListener = new PlaybackFlickListener(this);
    private SearchView.OnQueryTextListener searchQueryListener = new SearchQueryListener(this);
    private android.support.v4.widget.SimpleCursorAdapter.ViewBinder viewBinder = new ContentCursorBinder(this);
    private View.OnTouchListener playPanelTouchListener = new TouchBlocker(this);
    private View.OnLongClickListener rewLongClickListener = new PlaybackLongClickListener(this);
    private View.OnTouchListener rewTouchListener = new ContentListFirstTouchListener(this);
    private View.OnLongClickListener ffLongClickListener = new ContentListLongClickListener(this);
    private View.OnTouchListener ffTouchListener = new ContentListSecondTouchListener(this);
    private View.OnClickListener buttonClickListener = new ContentListButtonClickListener(this);
    private View.OnClickListener transportClickListener = new ContentListSlideshowClickListener(this);
    LoaderManager.LoaderCallbacks loaderCallbacks = new ContentListLoaderCallbacks(this);
    private SeekBar.OnSeekBarChangeListener timeSeekListener = new PlaybackSeekListener(this);
    private SeekBar.OnSeekBarChangeListener volumeSeekListener = new VolumeSeekListener(this);
    /**
     * Carries message 1, which pollTick removes and re-posts every 500 ms. cancelPoll stops the
     * cycle.
     */
    final Handler pollHandler = new FragmentHandler(this);
    private Animation.AnimationListener animationListener = new HideAnimationListener(this);

    /**
     * Posts CurrentItemLoader only while the renderer is PLAYING or PAUSED_PLAYBACK. With no
     * subscription yet, or any other state, nothing happens.
     */
    final void refreshCurrentItem() {
        if (subscribeData != null) {
            SubscribeStatusDefine.DmrTransport.TransportState transportState = ((DmrTransportSubscribeData) subscribeData).getTransportState();
            if (transportState == SubscribeStatusDefine.DmrTransport.TransportState.PLAYING
                    || transportState == SubscribeStatusDefine.DmrTransport.TransportState.PAUSED_PLAYBACK) {
                handler.post(new CurrentItemLoader(this));
            }
        }
    }

    final boolean isProgressVisible() {
        return this.progressLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Reads visibility straight from the activity view, so it works only while the fragment is
     * attached.
     */
    final boolean isReturnButtonVisible() {
        ImageButton button = (ImageButton) this.findView(R.id.button_return_content_list);
        return button.getVisibility() == View.VISIBLE;
    }

    private boolean isPlayPanelVisible() {
        return this.playPanelLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Looks views up through the activity rather than the fragment view, so it must run after the
     * activity layout exists, as it does in onActivityCreated.
     */
    private void bindHeaderViews() {
        ImageButton sortButton = (ImageButton) this.findView(R.id.button_select_sort);
        sortButton.setOnClickListener(this.buttonClickListener);
        ImageButton returnButton = (ImageButton) this.findView(R.id.button_return_content_list);
        returnButton.setOnClickListener(this.buttonClickListener);
        this.searchView = (SearchView) this.findView(R.id.search_remote_play_search_text);
        this.searchView.setOnQueryTextListener(this.searchQueryListener);
        this.progressLayout = (LinearLayout) this.findView(R.id.layout_progress_contents);
        // Starts with the show-playing button disabled and without a click handler; onItemClick
        // enables it after the first playback.
        this.setShowPlayingButton(false);
    }

    /**
     * Wires the transport buttons, seek bars, panels and detail table rows. The detail setters and
     * hide methods later use the cached row and text references.
     */
    private void bindPlayPanelViews() {
        ((ImageButton) this.findView(R.id.btn_play)).setOnClickListener(this.transportClickListener);
        ((ImageButton) this.findView(R.id.btn_pause)).setOnClickListener(this.transportClickListener);
        ((ImageButton) this.findView(R.id.btn_stop)).setOnClickListener(this.transportClickListener);
        // Rewind and fast forward each get click, long-click and touch listeners, which cooperate
        // through seekArmed.
        ImageButton rew = (ImageButton) this.findView(R.id.btn_rew);
        rew.setOnClickListener(this.transportClickListener);
        rew.setOnLongClickListener(this.rewLongClickListener);
        rew.setOnTouchListener(this.rewTouchListener);
        // 0 is View.VISIBLE; across this class 8 is View.GONE and 4 is View.INVISIBLE.
        rew.setVisibility(0);
        ImageButton ff = (ImageButton) this.findView(R.id.btn_ff);
        ff.setOnClickListener(this.transportClickListener);
        ff.setOnLongClickListener(this.ffLongClickListener);
        ff.setOnTouchListener(this.ffTouchListener);
        SeekBar timeSeek = (SeekBar) this.findView(R.id.seek_play_panel_time);
        timeSeek.setOnSeekBarChangeListener(this.timeSeekListener);
        SeekBar volumeSeek = (SeekBar) this.findView(R.id.seek_play_panel_volume);
        volumeSeek.setOnSeekBarChangeListener(this.volumeSeekListener);
        this.playPanel = (LinearLayout) this.findView(R.id.layout_play_panel);
        this.playPanel.setOnTouchListener(this.playPanelTouchListener);
        this.headerLayout = (RelativeLayout) this.findView(R.id.layout_content_list_header);
        this.playPanelLayout = (RelativeLayout) this.findView(R.id.remote_play_play_panel);
        this.playPanelLayout.setOnTouchListener(this.playPanelTouchListener);
        this.languagePanel = (LinearLayout) this.findView(R.id.remote_play_language);
        this.detailLayout = (LinearLayout) this.findView(R.id.layout_content_detail);
        this.sortPanel = (LinearLayout) this.findView(R.id.layout_sort_panel);
        // The play panel, its layout and the sort panel share one touch listener.
        this.sortPanel.setOnTouchListener(this.playPanelTouchListener);
        this.sortRadioGroup = (RadioGroup) this.findView(R.id.sort_radio_group);
        // Sort choices arrive in onCheckedChanged.
        this.sortRadioGroup.setOnCheckedChangeListener(this);
        this.rowTitle = (TableRow) this.findView(R.id.row_title);
        this.rowDate = (TableRow) this.findView(R.id.row_date);
        this.rowDuration = (TableRow) this.findView(R.id.row_duration);
        this.rowDriveName = (TableRow) this.findView(R.id.row_drive_name);
        this.rowLocation = (TableRow) this.findView(R.id.row_location);
        this.rowResolution = (TableRow) this.findView(R.id.row_resolution);
        this.rowFormat = (TableRow) this.findView(R.id.row_format);
        this.rowSize = (TableRow) this.findView(R.id.row_size);
        this.rowStation = (TableRow) this.findView(R.id.row_station);
        this.textTitle = (TextView) this.findView(R.id.text_title);
        this.textDate = (TextView) this.findView(R.id.text_date);
        this.textDuration = (TextView) this.findView(R.id.text_duration);
        this.textDriveName = (TextView) this.findView(R.id.text_drive_name);
        this.textLocation = (TextView) this.findView(R.id.text_location);
        this.textResolution = (TextView) this.findView(R.id.text_resolution);
        this.textFormat = (TextView) this.findView(R.id.text_format);
        this.textSize = (TextView) this.findView(R.id.text_size);
        this.textStation = (TextView) this.findView(R.id.text_station);
    }

    /**
     * Three header states share the header row: search (sort, search and show-playing buttons),
     * progress and return. Each method sets every widget, so the result does not depend on the
     * previous state.
     */
    final void showSearchHeader() {
        ((ImageButton) this.findView(R.id.button_select_sort)).setVisibility(0);
        ((ImageButton) this.findView(R.id.button_return_content_list)).setVisibility(8);
        this.progressLayout.setVisibility(8);
        ((SearchView) this.findView(R.id.search_remote_play_search_text)).setVisibility(0);
        ((ImageButton) this.findView(R.id.button_show_playing)).setVisibility(0);
        this.headerLayout.invalidate();
    }

    /**
     * Used while a browse is running. It refreshes the counters before the header redraws.
     */
    final void showProgressHeader() {
        ((ImageButton) this.findView(R.id.button_select_sort)).setVisibility(8);
        ((ImageButton) this.findView(R.id.button_return_content_list)).setVisibility(8);
        this.progressLayout.setVisibility(0);
        ((SearchView) this.findView(R.id.search_remote_play_search_text)).setVisibility(8);
        ((ImageButton) this.findView(R.id.button_show_playing)).setVisibility(8);
        this.updateProgressBar();
        this.headerLayout.invalidate();
    }

    final void showReturnHeader() {
        ((ImageButton) this.findView(R.id.button_select_sort)).setVisibility(8);
        ((ImageButton) this.findView(R.id.button_return_content_list)).setVisibility(0);
        this.progressLayout.setVisibility(8);
        ((SearchView) this.findView(R.id.search_remote_play_search_text)).setVisibility(8);
        ((ImageButton) this.findView(R.id.button_show_playing)).setVisibility(8);
        this.headerLayout.invalidate();
    }

    /**
     * With totalCount 120 and loadedCount 40 the bar shows 40 of 120 and the labels read "40" and
     * "120". While the total is still 0 the total label is blank, but the loaded label still
     * shows.
     */
    final void updateProgressBar() {
        ProgressBar progressBar = (ProgressBar) this.findView(R.id.progress_search_contents_list);
        progressBar.setMax(this.totalCount);
        progressBar.setProgress(this.loadedCount);
        TextView progressText = (TextView) this.findView(R.id.progress_total_contents);
        if (this.totalCount == 0)
            progressText.setText("");
        else
            progressText.setText(Integer.toString(this.totalCount));
        TextView loadedText = (TextView) this.findView(R.id.progress_num_contents);
        loadedText.setText(Integer.toString(this.loadedCount));
    }

    final void hideDetailPanel() {
        this.detailLayout.setVisibility(8);
        this.detailLayout.invalidate();
    }

    private void hideDurationRow() {
        this.rowDuration.setVisibility(8);
    }

    private void hideLocationRow() {
        this.rowLocation.setVisibility(8);
    }

    private void hideResolutionRow() {
        this.rowResolution.setVisibility(8);
    }

    private void hideSizeRow() {
        this.rowSize.setVisibility(8);
    }

    private void hideStationRow() {
        this.rowStation.setVisibility(8);
    }

    /**
     * Returns the first resource without a JPEG thumbnail, which playContentAt uses as the stream
     * to play. It returns null if every resource has one.
     */
    private DmpResData findNonJpegResource(DmpContentsData item) {
        DmpResData found = null;
        Iterator<DmpResData> iter = item.getResData().iterator();
        while (iter.hasNext()) {
            DmpResData resData = iter.next();
            if (!resData.hasJpegTn()) {
                found = resData;
                break;
            }
        }
        return found;
    }

    /**
     * Treats the value as epoch milliseconds, using the default locale and time zone. A new
     * formatter is built on each call.
     */
    String formatDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(date));
    }

    /**
     * For video with a network name the result reads "network 005 / channel / <second argument> /
     * <item duration>", and the last two parts appear only when the argument is non-null. Video
     * without a network name returns "<argument> / <item duration>". Audio returns the argument
     * plus " / duration" when a duration exists, image returns the argument unchanged, and any
     * other media type gets an empty string.
     */
    String buildDetailText(DmpContentsData contentData, String duration) {

        StringBuilder builder = new StringBuilder();
        String networkName = contentData.getNetworkName();
        // Zero-pads the channel number to three digits: 7 becomes "007", while 123 stays "123".
        String channelNumber = String.format("%1$03d", contentData.getChannelNumber());
        String channelName = contentData.getChannelName();

        if (contentData.getMediaType() == MediaType.VIDEO) {
            if (networkName != null) {
                builder.append(networkName);
                builder.append(" ");
                builder.append(channelNumber);
                builder.append(" / ");
                builder.append(channelName);
                if (duration != null) {
                    builder.append(" / ");
                    builder.append(duration);
                    builder.append(" / ");
                    builder.append(contentData.getDuration());
                }
            } else return duration + " / " + contentData.getDuration();
        } else if (contentData.getMediaType() == MediaType.AUDIO) {
            if (contentData.getDuration() != null) duration += " / " + contentData.getDuration();

            return duration;
        } else if (contentData.getMediaType() == MediaType.IMAGE) {
            return duration;
        }
        return builder.toString();
    }

    /**
     * Rebuilds the row from the cursor and records index, position and content before sending
     * anything, because updatePlayPanelTime reads currentContent. The renderer then receives
     * pause, the stream URL and speed "1", in that order. A null cursor leaves all state and the
     * renderer untouched.
     */
    void playContentAt(int position, String playPosition) {
        DmpContentsData contentData = new DmpContentsData(ContentsType.CONTENTS_TYPE_ITEM);
        DmpResData resData = new DmpResData();
        int oldIndex = this.currentIndex;
        Cursor cursor = (Cursor) this.listView.getItemAtPosition(position);
        if (cursor != null) {
            contentData.restore(this.contentResolver, cursor);
            resData = this.findNonJpegResource(contentData);
            String url = resData.getContentUri();
            this.currentIndex = position;
            this.currentPosition = playPosition;
            this.currentContent = contentData;
            this.playingContentId = contentData.getId();
            this.sendPause();
            this.playContentUrl(url);
            this.setPlaySpeedCommand("1");
            this.updatePlayPanel(contentData);
            this.updatePlayPanelTime(playPosition);
            // Posted rather than run directly, with both the old and new positions so that the
            // task can update both rows.
            this.handler.post(new SelectionHighlightTask(this, oldIndex, position));
            // The language panel is refreshed only while the play panel is showing; otherwise
            // showPlayPanel applies videoSelected later.
            if (this.isPlayPanelVisible()) this.updateLanguageVisibility(this.currentContent);
        }
    }

    /**
     * ListView children cover only visible rows, so the position is made relative to the first
     * visible one. If the first visible position is 10, position 12 maps to child 2, and rows that
     * are off screen return null and are skipped.
     */
    void updatePlayingIcon(int position, boolean playing) {
        int startPos = this.listView.getFirstVisiblePosition();
        View v = this.listView.getChildAt(position - startPos);
        if (v != null) {
            ImageView playingIcon = (ImageView) v.findViewById(R.id.playing_icon);
            if (playing) playingIcon.setVisibility(0);
            else playingIcon.setVisibility(8);
        }
    }

    /**
     * Items with a thumbnail show the cached bitmap, or the loading image while it is fetched. On
     * a cache miss, a ThumbnailEntry and a ThumbnailItem are queued on imageTaskQueue. The unread
     * sub icon and the playing icon are set only on the branch without a thumbnail.
     */
    void bindListItem(View view, DmpContentsData contentData, RemotePlayItem item) {

        Resources resources = getActivity().getResources();

        ImageView subIcon = (ImageView) view.findViewById(R.id.sub_icon);
        subIcon.setVisibility(View.GONE);

        ImageView playingIcon = (ImageView) view.findViewById(R.id.playing_icon);
        playingIcon.setVisibility(View.GONE);

        if (contentData.hasThumbnail()) {
            item.setUri(contentData.getContentUri());
            // contains and hasThumbnail differ: an entry can exist while its bitmap is still
            // loading, and then the loading image is shown.
            if (this.thumbnailCache.contains(contentData.getContentUri())) {
                if (this.thumbnailCache.hasThumbnail(contentData.getContentUri()))
                    item.setThumbnail(this.thumbnailCache.getThumbnail(contentData.getContentUri()));
                else item.setThumbnail(this.loadingBitmap);
            } else {
                item.tryAssignUri(contentData);
                item.setThumbnail(this.loadingBitmap);
                // The cache entry is added before the queued item is created, so a later bind of
                // the same URI takes the contains branch instead of queueing a second fetch.
                ThumbnailEntry entry = this.thumbnailCache.add(contentData.getContentUri(), item, this.swipeShareBitmap);
                entry.setItem(item);
                ThumbnailItem listItem = new ThumbnailItem();
                listItem.setListener(entry);
                listItem.setName(contentData.getContentUri());
                listItem.setPosition(R.drawable.image_swipe_share_icon_thumbnail_image);

                this.imageTaskQueue.enqueue(listItem);
            }
        } else {
            // A notView value of 1 shows the sub icon; other values leave it hidden.
            if (contentData.getNotView() == 1) {
                subIcon.setVisibility(View.VISIBLE);
            }

            if (this.playingContentId != null && this.playingContentId.equals(contentData.getId())) {
                playingIcon.setVisibility(View.VISIBLE);
            }

            // Clears the URI so the item stops tracking any thumbnail it held before the view was
            // reused.
            item.setUri(null);
            item.setThumbnail(this.getDefaultThumbnail(contentData));
        }
    }

    /**
     * SLIDESHOW_OFF leaves the buttons as they are; SLIDESHOW_PLAYING shows pause and restarts the
     * countdown; any other mode shows play. The mode is stored last, after the buttons change.
     */
    void setSlideshowState(SlideshowState mode) {
        switch (mode) {
            case SLIDESHOW_OFF:
                break;
            case SLIDESHOW_PLAYING:
                this.showPauseButton();
                this.resetSlideshowCountdown();

                break;
            default:
                this.showPlayButton();
        }
        this.playbackMode = mode;
    }

    /**
     * With durationSeconds 3600 and time "0:10:00", toSeconds gives 600 and the remaining label
     * reads "0:50:00". A time past the duration shows "-:--:--". When paused, only the labels
     * change; the bars stay put. Audio moves the progress bar, only when the duration is known,
     * while other types move the seek bar.
     */
    void updatePlayTime(String time, boolean isPaused) {
        if (this.currentContent != null) {
            TextView timeText = (TextView) this.getActivity().findViewById(R.id.play_panel_play_time);
            timeText.setText(time);
            int timeInt = toSeconds(time);
            if (!isPaused) {
                SeekBar timeSeek = (SeekBar) this.getActivity().findViewById(R.id.seek_play_panel_time);
                ProgressBar timeProgress = (ProgressBar) this.getActivity().findViewById(R.id.progress_play_time);
                if (this.currentContent.getMediaType() != MediaType.AUDIO) timeSeek.setProgress(timeInt);
                else if (this.durationSeconds > 0) timeProgress.setProgress(timeInt);
            }
            TextView remainText = (TextView) this.getActivity().findViewById(R.id.play_panel_remain);
            if (this.durationSeconds >= timeInt) remainText.setText(formatTime(this.durationSeconds - timeInt));
            else remainText.setText("-:--:--");
        }
    }

    /**
     * Does nothing while the adapter is null, which is the case between onPause and onResume.
     * Otherwise it refills the names and then selects the entry whose id matches.
     */
    final void populateSpinner(ArrayList items, ArrayAdapter adapter, Spinner spinner, int messageId) {
        if (adapter != null) {
            adapter.clear();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                SpinnerItem item = (SpinnerItem) iterator.next();
                adapter.add(item.getName());
            }
            this.selectSpinnerItem(items, spinner, messageId);
        }
    }

    /**
     * The last matching id wins. With no match the spinner falls back to position 0.
     */
    void selectSpinnerItem(ArrayList items, Spinner spinner, int messageId) {
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (((SpinnerItem) items.get(i)).getId() == messageId) index = i;
        }
        spinner.setSelection(index);
    }

    /**
     * Reads alternating id and name fields: "1,Main,2,Sub" yields two items. A first field of -1
     * yields one placeholder item named "-". The first field must parse as an integer, and names
     * are read in pairs, so the field count needs to be even.
     */
    private void parseSpinnerItems(ArrayList items, String list) {
        String[] spinnerItems = list.split(",");
        items.clear();
        if (Integer.parseInt(spinnerItems[0]) == -1) {
            SpinnerItem item = new SpinnerItem(this);
            item.setId("-1");
            item.setName("-");

            items.add(item);
        } else {
            for (int index = 0; index < spinnerItems.length; index += 2) {
                SpinnerItem item = new SpinnerItem(this);
                item.setId(spinnerItems[index]);
                item.setName(spinnerItems[(index + 1)]);

                items.add(item);
            }
        }
    }

    /**
     * Only index 0 sends anything. True sends the first forward speed, and false sends the first
     * reverse entry, which is the last reverse speed received.
     */
    void sendPlaySpeedForIndex(boolean isPlaying, int timeInt) {

        if (isPlaying && timeInt < 1) {
            DmrTransportSubscribeData.ControlPlaySpeed speedData = (DmrTransportSubscribeData.ControlPlaySpeed) this.controlPlaySpeedsForward.get(timeInt);
            this.setPlaySpeedCommand(speedData.rawString);
        } else if (!isPlaying && timeInt < 1) {

            DmrTransportSubscribeData.ControlPlaySpeed speedData = (DmrTransportSubscribeData.ControlPlaySpeed) this.controlPlaySpeedsReverse.get(timeInt);
            this.setPlaySpeedCommand(speedData.rawString);
        }
    }

    /**
     * "1:02:03" gives 3600 + 120 + 3 = 3723. Null gives 0, and a string with fewer than three
     * fields, or a non-numeric field, throws.
     */
    static int toSeconds(String time) {
        int result = 0;
        if (time != null) {
            String[] timeArray = time.split(":");
            result = Integer.parseInt(timeArray[0]) * 3600 + Integer.parseInt(timeArray[1]) * 60 + Integer.parseInt(timeArray[2]);
        }

        return result;
    }

    /**
     * Reads the same resource that findNonJpegResource would pick. It returns an empty string when
     * there is none.
     */
    private String getResolutionText(DmpContentsData item) {
        String result = "";

        Iterator<DmpResData> iter = item.getResData().iterator();
        while (iter.hasNext()) {
            DmpResData resData = iter.next();
            if (!resData.hasJpegTn()) {
                result = resData.getResolution();
                break;
            }
        }

        return result;
    }

    /**
     * Each DMC command here is sent with setControlDevice(true). This method, setAudioId,
     * playContentUrl and the others differ only in command type and payload.
     */
    void setVolume(int volume) {
        DmcCommand command = new DmcCommand();
        command.setCommandType(6);
        command.setVolume(volume);
        command.setControlDevice(true);
        this.serviceController.sendCommand(command);
    }

    /**
     * Clears playPanelShown at once. The animated path only starts the slide-up animation with
     * animationListener attached, while the other path hides the panel, its layout and the
     * language panel immediately. The panel's touch listener is removed in both cases.
     */
    void hidePlayPanel(boolean animated) {
        this.playPanelShown = false;
        if (animated) {
            Animation ani = AnimationUtils.loadAnimation(this.getActivity(), R.anim.remote_play_play_panel_slide_up_out);
            ani.setAnimationListener(this.animationListener);
            this.playPanel.startAnimation(ani);
        } else {
            this.playPanel.setVisibility(8);
            this.playPanelLayout.setVisibility(8);
            this.languagePanel.setVisibility(8);
        }
        this.playPanel.setOnTouchListener(null);
    }

    /**
     * Videos use the recorded or the plain video image, depending on isRec. Any media type other
     * than video, audio or image gets the no-image bitmap. All of these are null after onDetach.
     */
    private Bitmap getDefaultThumbnail(DmpContentsData contentData) {

        if (contentData.getMediaType() == MediaType.VIDEO) {
            return contentData.isRec() ? this.recordedBitmap : this.videoBitmap;
        }
        if (contentData.getMediaType() == MediaType.AUDIO)
            return this.audioBitmap;
        if (contentData.getMediaType() == MediaType.IMAGE) {
            return this.imageBitmap;
        }

        return this.noImageBitmap;
    }

    void setAudioId(int id) {
        DmcCommand command = new DmcCommand();
        command.setAudioId(id);
        command.setCommandType(11);
        command.setControlDevice(true);
        this.serviceController.sendCommand(command);
    }

    private void playContentUrl(String url) {
        DmcCommand command = new DmcCommand();
        command.setCommandType(3);
        command.setContentUrl(url);
        command.setControlDevice(true);
        this.serviceController.sendCommand(command);
    }

    /**
     * The inactive state removes the click listener as well as changing the icon, so taps do
     * nothing until an item plays.
     */
    void setShowPlayingButton(boolean active) {
        ImageButton button = (ImageButton) this.findView(R.id.button_show_playing);
        if (active) {
            button.setImageResource(R.drawable.image_remoteplay_header_playing_active_open);
            button.setOnClickListener(this.buttonClickListener);
        } else {
            button.setImageResource(R.drawable.image_remoteplay_header_playing_disable);
            button.setOnClickListener(null);
        }
    }

    void setDualmonoModeId(int messageId) {
        DmcCommand command = new DmcCommand();
        command.setDualmonoModeId(messageId);
        command.setCommandType(12);
        command.setControlDevice(true);
        this.serviceController.sendCommand(command);
    }

    /**
     * Audio uses the non-interactive progress bar and other timed media use the seek bar; the max
     * is set only when the duration parses above zero. Images make the time widgets INVISIBLE
     * rather than GONE, so the layout keeps their space.
     */
    void updatePlayPanel(DmpContentsData content) {
        TextView timeText = (TextView) this.getActivity().findViewById(R.id.play_panel_play_time);
        TextView remainText = (TextView) this.getActivity().findViewById(R.id.play_panel_remain);
        SeekBar timeSeek = (SeekBar) this.getActivity().findViewById(R.id.seek_play_panel_time);
        ProgressBar timeProgress = (ProgressBar) this.getActivity().findViewById(R.id.progress_play_time);
        if (content.getMediaType() != MediaType.IMAGE) {
            timeText.setVisibility(0);
            remainText.setVisibility(0);
            remainText.setText(content.getDuration());
            this.durationSeconds = toSeconds(content.getDuration());
            if (content.getMediaType() != MediaType.AUDIO) {
                timeSeek.setVisibility(0);
                timeProgress.setVisibility(8);
                if (this.durationSeconds > 0) timeSeek.setMax(this.durationSeconds);
            } else {
                timeSeek.setVisibility(8);
                timeProgress.setVisibility(0);
                if (this.durationSeconds > 0) timeProgress.setMax(this.durationSeconds);
            }
        } else {
            timeText.setVisibility(4);
            remainText.setVisibility(4);
            timeSeek.setVisibility(4);
        }
        if (content.getMediaType() == MediaType.VIDEO) this.videoSelected = true;
        else this.videoSelected = false;
        TextView titleText = (TextView) this.getActivity().findViewById(R.id.play_panel_title);
        titleText.setText(content.getTitle());
        TextView detailText = (TextView) this.getActivity().findViewById(R.id.play_panel_detail);
        // The formatted date goes in as buildDetailText's second argument, so for video with a
        // network name the line reads network, channel, name, date and duration.
        detailText.setText(this.buildDetailText(content, this.formatDate(content.getTypeLongDate())));
        Bitmap thumbnail = this.thumbnailCache.getThumbnail(content.getContentUri());
        // A missing cache entry falls back to the media-type image.
        if (thumbnail == null) thumbnail = this.getDefaultThumbnail(content);
        ImageView thumbImage = (ImageView) this.getActivity().findViewById(R.id.play_panel_thumbnail);
        thumbImage.setImageBitmap(thumbnail);
    }

    /**
     * Sets application status 2 before sending. sendPause sets 0, and onItemClick treats 1 as a
     * reason to stop the local player.
     */
    void setPlaySpeedCommand(String speed) {
        ((VieraRemoteApplication) this.getActivity().getApplication()).setStatus(2);

        DmcCommand command = new DmcCommand();
        command.setPlaySpeed(speed);
        command.setCommandType(0);
        command.setControlDevice(true);
        this.serviceController.sendCommand(command);
    }

    /**
     * Called from the loadContents reset, so that no stale index points into the emptied provider.
     */
    private void resetPlaybackPosition() {
        this.currentIndex = -1;
        this.loadedCount = 0;
        this.currentContent = null;
    }

    void setSubtitleId(int id) {
        DmcCommand command = new DmcCommand();
        command.setSubtitleId(id);
        command.setCommandType(13);
        command.setControlDevice(true);
        this.serviceController.sendCommand(command);
    }

    private void updateLanguageVisibility(DmpContentsData content) {
        if (content.getMediaType() != MediaType.VIDEO) {
            this.videoSelected = false;
            this.languagePanel.setVisibility(8);
        } else {
            this.videoSelected = true;
            this.languagePanel.setVisibility(0);
        }
    }

    /**
     * The time uses the same "H:MM:SS" form that toSeconds parses.
     */
    void setPositionTime(String playPosition) {
        DmcCommand request = new DmcCommand();
        request.setCommandType(10);
        request.setControlDevice(true);
        request.setPositionTime(playPosition);
        this.serviceController.sendCommand(request);
    }

    final void sendPause() {
        ((VieraRemoteApplication) this.getActivity().getApplication()).setStatus(0);

        DmcCommand command = new DmcCommand();
        command.setPlaySpeed("0");
        command.setCommandType(DmcCommand.DMC_COMMAND_TYPE_PAUSE);
        command.setControlDevice(true);
        this.serviceController.sendCommand(command);
    }

    void setSubtitleCharcodeId(int id) {
        DmcCommand command = new DmcCommand();
        command.setSubtitleCharcodeId(id);
        command.setCommandType(14);
        command.setControlDevice(true);
        this.serviceController.sendCommand(command);
    }

    /**
     * The drive id is the parent id up to its first "-", so a parent of "3-12" looks up drive "3".
     * The station row reuses buildDetailText with a null argument, giving "network 005 / channel"
     * for video with a network name. Location, resolution and size rows are hidden.
     */
    private void bindRecordedInfo(DmpContentsData content) {
        String[] tmp = content.getParentId().split("-");

        String title = content.getTitle();
        this.setTitleText(title);

        String date = content.getDate();
        this.setDateText(date);

        String duration = content.getDuration();
        this.setDurationText(duration);

        String driveName = this.remotePlayActivity.getDriveNameById(tmp[0]);

        this.setDriveText(driveName);

        this.hideLocationRow();

        this.hideResolutionRow();

        String format = content.getMimeType();

        this.setFormatText(format);

        this.hideSizeRow();

        String station = this.buildDetailText(content, null);

        this.setStationText(station);
    }

    /**
     * 3723 seconds gives "1:02:03". Hours do not wrap, so 90000 gives "25:00:00".
     */
    static String formatTime(int seconds) {
        int sec = seconds % 60;
        int min = (seconds / 60) % 60;
        int hour = seconds / 3600;
        return String.format("%01d:%02d:%02d", new Object[]{Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(sec)});
    }

    final void sendStop() {
        DmcCommand command = new DmcCommand();
        command.setPlaySpeed("0");
        command.setCommandType(DmcCommand.DMC_COMMAND_TYPE_STOP);
        command.setControlDevice(true);
        this.serviceController.sendCommand(command);
    }

    /**
     * Images show location, resolution and size but no duration or station. The drive comes from
     * the first "-"-separated part of the parent id.
     */
    private void bindImageInfo(DmpContentsData content) {
        String[] tmp = content.getParentId().split("-");

        String title = content.getTitle();
        this.setTitleText(title);

        String date = content.getDate();
        this.setDateText(date);

        this.hideDurationRow();

        String driveName = this.remotePlayActivity.getDriveNameById(tmp[0]);

        this.setDriveText(driveName);
        String location = content.getPath();

        this.setLocationText(location);

        String resolution = this.getResolutionText(content);

        this.setResolutionText(resolution);

        String format = content.getMimeType();

        this.setFormatText(format);

        String size = content.getContentSize();

        this.setSizeText(size);

        this.hideStationRow();
    }

    /**
     * Reads currentContent without a null check; playContentAt sets it just before calling this.
     */
    private void updatePlayPanelTime(String time) {
        TextView timeText = (TextView) this.getActivity().findViewById(R.id.play_panel_play_time);
        SeekBar timeSeek = (SeekBar) this.getActivity().findViewById(R.id.seek_play_panel_time);
        ProgressBar timeProgress = (ProgressBar) this.getActivity().findViewById(R.id.progress_play_time);
        timeText.setText(time);
        if (this.currentContent.getMediaType() != MediaType.AUDIO) timeSeek.setProgress(toSeconds(time));
        else timeProgress.setProgress(toSeconds(time));
    }

    /**
     * Goes through the activity, so it returns the activity's views and needs the fragment to be
     * attached.
     */
    private View findView(int id) {
        return this.getActivity().findViewById(id);
    }

    /**
     * The reply comes back through notifyEvent as a successful command of type 9, where
     * isPositionNear filters it.
     */
    final void requestPosition() {
        DmcCommand command = new DmcCommand();
        command.setCommandType(9);
        command.setControlDevice(true);
        this.serviceController.sendCommand(command);
    }

    /**
     * Also used for audio by showDetails. It hides resolution and station and shows location and
     * size.
     */
    private void bindVideoInfo(DmpContentsData content) {
        String[] tmp = content.getParentId().split("-");

        String title = content.getTitle();
        this.setTitleText(title);

        String date = content.getDate();
        this.setDateText(date);

        String duration = content.getDuration();
        this.setDurationText(duration);

        String driveName = this.remotePlayActivity.getDriveNameById(tmp[0]);

        this.setDriveText(driveName);

        String location = content.getPath();

        this.setLocationText(location);

        this.hideResolutionRow();

        String format = content.getMimeType();

        this.setFormatText(format);

        String size = content.getContentSize();

        this.setSizeText(size);

        this.hideStationRow();
    }

    /**
     * Rejects every reply while sync is locked. With no reference it accepts anything; otherwise
     * the reply must be within 3 seconds. With a reference of 100, "0:01:43" (103) is accepted and
     * "0:01:44" (104) is rejected.
     */
    private boolean isPositionNear(String time) {
        return (!this.positionSyncLocked) && ((this.lastPositionSeconds == -1) || (Math.abs(toSeconds(time) - this.lastPositionSeconds) <= 3));
    }

    private void requestDmrVolume() {
        SubscribeCommand command = new SubscribeCommand();
        command.setCommandType(SubscribeCommand.SUBSCRIBE_COMMAND_TYPE_GET_DMR_VOLUME);
        this.serviceController.sendCommand(command);
    }

    /**
     * A non-recording item whose media type is not image, audio or video returns before the panel
     * appears. Title and date rows are forced visible because every bind path fills them.
     */
    private void showDetails(int position) {
        DmpContentsData content = new DmpContentsData(ContentsType.CONTENTS_TYPE_ITEM);
        DmpResData resource = new DmpResData();
        Cursor cursor = (Cursor) this.listView.getItemAtPosition(position);
        content.restore(this.contentResolver, cursor);

        if (content.isRec()) {
            this.bindRecordedInfo(content);

        } else {
            switch (content.getMediaType()) {

                case IMAGE:
                    this.bindImageInfo(content);
                    break;
                case AUDIO:
                case VIDEO:
                    this.bindVideoInfo(content);
                    break;
                default:
                    return;
            }
        }
        this.findView(R.id.row_title).setVisibility(View.VISIBLE);
        this.findView(R.id.row_date).setVisibility(View.VISIBLE);
        this.detailLayout.setVisibility(View.VISIBLE);
        this.detailLayout.invalidate();
    }

    private void setTitleText(String title) {
        this.textTitle.setText(title);
        this.rowTitle.setVisibility(0);
    }

    private void requestDmrTransport() {
        SubscribeCommand command = new SubscribeCommand();
        command.setCommandType(SubscribeCommand.SUBSCRIBE_COMMAND_TYPE_GET_DMR_TRANSPORT);
        this.serviceController.sendCommand(command);
    }

    private void setDateText(String date) {
        this.textDate.setText(date);
        this.rowDate.setVisibility(0);
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);
    }

    private void setDurationText(String duration) {
        this.textDuration.setText(duration);
        this.rowDuration.setVisibility(0);
    }

    /**
     * Rebuilds both lists only when the subscription carries speeds; otherwise the previous lists
     * remain. For speeds 1, 5, 10, -5, -10 the forward list is [5, 10] and the reverse list is
     * [-10, -5]. Values strictly between -5 and 5 are dropped.
     */
    private void updateSpeedLists() {
        DmrTransportSubscribeData transportData = (DmrTransportSubscribeData) this.subscribeData;
        if (transportData.getControlPlaySpeed() != null) {
            this.controlPlaySpeedsForward.clear();
            this.controlPlaySpeedsReverse.clear();


            for (DmrTransportSubscribeData.ControlPlaySpeed speedData : (ArrayList<DmrTransportSubscribeData.ControlPlaySpeed>) transportData.getControlPlaySpeed())
                if (speedData.value >= 5.0F) this.controlPlaySpeedsForward.add(speedData);
                else if (speedData.value <= -5.0F)
                    this.controlPlaySpeedsReverse.add(0, speedData);
        }
    }

    private void setDriveText(String driveName) {
        this.textDriveName.setText(driveName);
        this.rowDriveName.setVisibility(0);
    }

    /**
     * The play button shows unless the renderer is PLAYING at exactly 1.0x, so trick play counts
     * as not playing. During a slideshow the buttons belong to setSlideshowState and are left alone.
     */
    final void updatePlayPauseButtons() {
        // Casts and dereferences subscribeData directly, so a transport subscription must already
        // have arrived.
        DmrTransportSubscribeData transport = (DmrTransportSubscribeData) this.subscribeData;

        if (!this.isSlideshowActive()) {

            // Paused, stopped and playing at 2x all count as stopped here, so the play button
            // shows for each of them.
            boolean stopped = (!transport.getTransportState().equals(SubscribeStatusDefine.DmrTransport.TransportState.PLAYING)) || (transport.getPlaySpeed().value != 1.0F);
            if (stopped) this.showPlayButton();
            else this.showPauseButton();
        }
    }

    private void setLocationText(String location) {
        this.textLocation.setText(location);
        this.rowLocation.setVisibility(0);
    }

    /**
     * Does nothing if the panel is already visible, so repeated taps do not restart the slide-in
     * animation. The volume bar is set to 0..100 with the last subscribed volume.
     */
    final void showPlayPanel() {
        if (this.playPanel.getVisibility() != View.VISIBLE) {
            SeekBar volumeSeek = (SeekBar) this.getActivity().findViewById(R.id.seek_play_panel_volume);
            volumeSeek.setMax(100);
            volumeSeek.setProgress(this.playerVolume);
            if (this.videoSelected) this.languagePanel.setVisibility(0);
            else this.languagePanel.setVisibility(8);
            this.playPanel.setVisibility(0);
            this.playPanelLayout.setVisibility(0);
            this.playPanelShown = true;
            Animation ani = AnimationUtils.loadAnimation(this.getActivity(), R.anim.remote_play_play_panel_slide_down_in);
            ani.setAnimationListener(this.animationListener);
            this.playPanel.startAnimation(ani);
        }
    }

    private void setResolutionText(String resolution) {
        this.textResolution.setText(resolution);
        this.rowResolution.setVisibility(0);
    }

    /**
     * Hides the sort panel and forgets the sort without restarting the loader. loadContents calls
     * it after a new browse, which repopulates the list anyway.
     */
    private void resetSortState() {
        this.sortPanel.setVisibility(8);
        this.sortButtonId = R.id.no_sort_button;
        this.sortOrder = null;
    }

    private void setFormatText(String format) {
        this.textFormat.setText(format);
        this.rowFormat.setVisibility(0);
    }

    /**
     * Appends a unit, so "1024" becomes "1024 byte".
     */
    private void setSizeText(String size) {
        size = size + " byte";
        this.textSize.setText(size);
        this.rowSize.setVisibility(0);
    }

    /**
     * False until a transport subscription exists. An image item never counts as playing, while a
     * null currentContent does not block a true result.
     */
    final boolean isPlaying() {
        return ((this.currentContent == null) || (this.currentContent.getMediaType() != MediaType.IMAGE)) && (this.subscribeData != null) && (((DmrTransportSubscribeData) this.subscribeData).getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.PLAYING);
    }

    private void setStationText(String station) {
        this.textStation.setText(station);
        this.rowStation.setVisibility(0);
    }

    final boolean isImageContent() {
        return this.remotePlayActivity.getContentType() == MediaType.IMAGE;
    }

    final boolean isSlideshowActive() {
        return (this.playbackMode == SlideshowState.SLIDESHOW_PLAYING) || (this.playbackMode == SlideshowState.SLIDESHOW_PAUSE);
    }

    boolean isSlideshowPlaying() {
        return this.playbackMode == SlideshowState.SLIDESHOW_PLAYING;
    }

    private void resetSlideshowCountdown() {
        // Ten ticks of the 500 ms poll, about 5 seconds per slide.
        this.slideshowCountdown = 10;
    }

    private void showPlayButton() {
        ((ImageButton) this.getActivity().findViewById(R.id.btn_play)).setVisibility(0);
        ((ImageButton) this.getActivity().findViewById(R.id.btn_pause)).setVisibility(8);
    }

    private void showPauseButton() {
        ((ImageButton) this.getActivity().findViewById(R.id.btn_play)).setVisibility(8);
        ((ImageButton) this.getActivity().findViewById(R.id.btn_pause)).setVisibility(0);
    }

    /**
     * Advances and wraps: with 5 items, index 4 goes to 0. It then scrolls so the slide sits three
     * rows below the top, with index 6 scrolling to 3 and indexes below 3 scrolling to the top. An
     * empty list does nothing.
     */
    final void selectNextItem() {
        if (this.listView.getCount() != 0) {
            if (this.listView.getCount() != this.slideshowCount) {
                this.slideshowCount = this.listView.getCount();
                if (this.listView.getCount() < this.slideshowCount) this.slideIndex = -1;
            }
            if (this.slideIndex + 1 < this.slideshowCount) ++this.slideIndex;
            else this.slideIndex = 0;
            this.playContentAt(this.slideIndex, "0:00:00");
            if (this.slideIndex >= 3) this.listView.setSelectionFromTop(this.slideIndex - 3, 0);
            else this.listView.setSelectionFromTop(0, 0);
        }
    }

    /**
     * Steps back and wraps, so index 0 goes to the last item. The scroll rule matches
     * selectNextItem.
     */
    final void selectPreviousItem() {
        if (this.listView.getCount() != 0) {
            if (this.listView.getCount() != this.slideshowCount) {
                this.slideshowCount = this.listView.getCount();
                if (this.listView.getCount() < this.slideshowCount) this.slideIndex = 0;
            }
            if (this.slideIndex > 0) --this.slideIndex;
            else this.slideIndex = this.slideshowCount - 1;
            this.playContentAt(this.slideIndex, "0:00:00");
            if (this.slideIndex >= 3) this.listView.setSelectionFromTop(this.slideIndex - 3, 0);
            else this.listView.setSelectionFromTop(0, 0);
        }
    }

    private void cancelPoll() {
        this.pollHandler.removeMessages(1);
    }

    /**
     * Removes any queued tick first, so only one message 1 is ever pending. While not locked,
     * playback requests a fresh position and shows the last accepted one. Otherwise an active
     * slideshow counts down, and at zero a playing slideshow advances while a paused one only
     * restarts the count. Each call re-posts itself 500 ms ahead.
     */
    final void pollTick() {
        this.pollHandler.removeMessages(1);
        if (!this.positionSyncLocked) {
            if (this.isPlaying()) {
                this.requestPosition();
                this.updatePlayTime(this.currentPosition, false);
            } else if (this.isSlideshowActive()) {
                --this.slideshowCountdown;
                if (this.slideshowCountdown <= 0) {
                    if (this.isSlideshowPlaying()) this.selectNextItem();
                    this.resetSlideshowCountdown();
                }
            }
        }
        this.pollHandler.sendEmptyMessageDelayed(1, 500L);
    }

    /**
     * Stop the contents list.
     */
    public void stopContentsList() {
        // Sends DMP command 15 and unlocks the list that loadContents locked.
        DmpCommand request = new DmpCommand();
        request.setCommandType(15);
        this.serviceController.sendCommand(request);
        this.remotePlayActivity.unlockContentList();
    }

    /**
     * Save the last touch event.
     *
     * @param event the touch event
     */
    public void setLastTouchEvent(MotionEvent event) {
        this.lastTouchEvent = event;
    }

    /**
     * Set the playing content id.
     *
     * @param contentId the content id
     */
    public void setPlayingContentId(String contentId) {
        this.playingContentId = contentId;
    }

    /**
     * Load contents.
     *
     * @param parentId      the parent folder id
     * @param sortCriterion the sort criterion (not used)
     * @param upnpClass     the UPnP class filter
     * @param sourceType    the source filter
     * @param viewType      the view type filter
     */
    public void loadContents(String parentId, String sortCriterion, String upnpClass,
                             String sourceType, String viewType) {
        // A reset applies only after an earlier browse succeeded. It drops loader 0, empties the
        // provider, clears indices and sets clearRequested, so batches still in flight are thrown
        // away. The list then stays locked until a finished response, or stopContentsList, unlocks
        // it.
        DmpCommand request = new DmpCommand();
        if (this.resetPending) {
            this.getLoaderManager().destroyLoader(0);
            this.contentResolver.delete(DmpContentsData.CONTENT_URI, null, null);
            this.resetPlaybackPosition();
            this.resetPending = false;
            this.clearRequested = true;
        }
        this.totalCount = 0;
        this.loadedCount = 0;
        this.setSlideshowState(SlideshowState.SLIDESHOW_OFF);
        // Clears the search text without submitting it and collapses the view, so the new folder
        // is not filtered by the old query.
        this.searchView.setQuery("", false);
        this.searchView.setIconified(true);
        request.setCommandType(4);
        request.setUpnpClass(upnpClass);
        request.setSourceType(sourceType);
        request.setNotView(viewType);
        // The id is incremented before being attached, so each request gets a fresh one that
        // notifyEvent can match.
        ++this.requestId;
        request.setRequestId(this.requestId);
        request.setContentId(parentId);
        this.serviceController.sendCommand(request);
        this.remotePlayActivity.lockContentList();
        this.showProgressHeader();
        this.hideDetailPanel();
        this.hidePlayPanel(false);
        this.resetSortState();
        this.setShowPlayingButton(false);
    }

    /**
     * Receive an error notification from the service.
     *
     * @param majorCode the major code
     * @param minorCode the minor code
     * @return true if handled, false otherwise
     * @see com.zennolor.pavc.viera.service.ServiceListener#notifyError(int, int)
     */
    @Override
    public boolean notifyError(int majorCode, int minorCode) {

        // Refreshes the list on the UI thread and returns false.
        this.handler.post(new ContentRefreshTask(this));
        return false;
    }

    /**
     * Receive a message notification from the service.
     *
     * @param majorCode  the major code
     * @param minorCode  the minor code
     * @param deviceType the device type
     * @param messageId  the message id
     * @param macAddress the MAC address
     * @return true if handled, false otherwise
     * @see com.zennolor.pavc.viera.service.ServiceListener#notifyMessage(int, com.zennolor.pavc.viera.service.MessageType,
     * com.zennolor.pavc.viera.service.DeviceType, int, String)
     */
    @Override
    public boolean notifyMessage(int majorCode, MessageType minorCode, DeviceType deviceType,
                                 int messageId, String macAddress) {
        return false;
    }

    /**
     * Receive response data from the service.
     *
     * @param command the source DLNA command
     * @param data    the response data
     * @return true if handled, false otherwise
     * @see com.zennolor.pavc.viera.service.ServiceListener#notifyEvent(DlnaCommand, Object)
     */
    @Override
    public boolean notifyEvent(DlnaCommand command, Object data) {
        // Runs on a service thread, so list and view updates are posted to the handler, while
        // provider writes and counters happen here.
        if (command instanceof DmpCommand) {
            DmpCommand request = (DmpCommand) command;
            if (request.isSuccess()) {
                contents:
                switch (request.getCommandType()) {
                    case 4:
                        // Marks that the next loadContents must clear the previous results.
                        this.resetPending = true;
                        break;
                    case 5:
                        // The final response carries no items; it only unlocks the list and posts
                        // the update task.
                        if (request.isContentsResponseFinished()) {
                            this.remotePlayActivity.unlockContentList();
                            this.handler.post(new ContentUpdateTask(this));
                            break;
                        }
                        if (request.getRequestId() == this.requestId) this.clearRequested = false;
                        ArrayList dataList = (ArrayList) data;
                        String dataString = String.format("Get content: %d \n", new Object[]{Integer.valueOf(dataList.size())});

                        Log2.info(TAG, dataString);

                        // The total comes from the response and drives the progress bar max.
                        this.totalCount = request.getContentsSize();

                        int index = 0;
                        // currentIndex is the running count plus the offset in this batch: with 40
                        // items already loaded, a match at offset 2 gives position 42.
                        // equalsIgnoreCase returns false for a null playingContentId.
                        for (DmpContentsData contentData : (ArrayList<DmpContentsData>) dataList) {
                            if (this.clearRequested) {
                                // responses to a request made before the last reset are discarded
                                this.contentResolver.delete(DmpContentsData.CONTENT_URI, null, null);
                                // Leaving the labelled switch skips the counter update and the
                                // reload, and clearRequested stays true for the next batch.
                                break contents;
                            }
                            dataString = dataString + contentData.toString() + "\n";
                            contentData.save(this.contentResolver);
                            if (contentData.getId().equalsIgnoreCase(this.playingContentId))
                                this.currentIndex = this.loadedCount + index;
                            ++index;
                        }
                        this.clearRequested = false;

                        this.loadedCount += dataList.size();

                        // Skips the reload once the fragment is detached, since onDetach nulls
                        // remotePlayActivity.
                        if (this.remotePlayActivity != null && this.getActivity() != null) {

                            this.handler.post(new ContentReloadTask(this));
                        }
                        break;
                    default:
                        break;
                }
            }

        } else if (command instanceof DmcCommand) {
            DmcCommand request = (DmcCommand) command;
            if (request.isSuccess()) {
                switch (request.getCommandType()) {
                    case 9:
                        ((DmrTransportSubscribeData) this.subscribeData).getTransportState();

                        // An accepted reply becomes the displayed position and drops the
                        // reference, so the next reply is accepted without a range check.
                        if (this.isPositionNear(request.getPositionTime())) {
                            this.currentPosition = request.getPositionTime();
                            this.lastPositionSeconds = -1;
                        }
                        break;
                    default:
                        break;
                }
            } else if (request.getCommandType() == 9) {
                Log2.debug("HOGE", "Get position is failed");
            }
        }
        return false;
    }

    /**
     * Receive a network change notification from the service.
     *
     * @param type the network type
     * @return true if handled, false otherwise
     * @see com.zennolor.pavc.viera.service.ServiceListener#notifyNetworkChange(com.zennolor.pavc.viera.service.NetworkType)
     */
    @Override
    public boolean notifyNetworkChange(NetworkType type) {
        return false;
    }

    /**
     * Receive a service state change notification from the service.
     *
     * @param state the service state
     * @return true if handled, false otherwise
     * @see com.zennolor.pavc.viera.service.ServiceListener#notifyStateChange(com.zennolor.pavc.viera.service.ServiceState)
     */
    @Override
    public boolean notifyStateChange(ServiceState state) {

        // On RUNNING it browses the saved drive with its filters, or the root "0" with "0"
        // filters, and then asks for the renderer's volume and transport state. It returns true
        // for every state.
        if (state == ServiceState.RUNNING) {
            if (this.remotePlayActivity.hasSavedDrive()) {
                this.loadContents(this.remotePlayActivity.getDriveId(), "",
                        this.remotePlayActivity.getContentClass(), this.remotePlayActivity.getContentFilter(), this.remotePlayActivity.getViewFlag());
            } else {
                this.loadContents("0", "", "0", "0", "0");
            }
            this.requestDmrVolume();
            this.requestDmrTransport();

        }
        return true;
    }

    /**
     * Receive subscription data from the service.
     *
     * @param data the subscription data
     * @return true if handled, false otherwise
     * @see com.zennolor.pavc.viera.service.ServiceListener#notifySubscribe(SubscribeData)
     */
    @Override
    public boolean notifySubscribe(SubscribeData data) {
        // Each of the four lists is re-parsed only the first time, or when its raw string changes
        // ignoring case; the selection then comes from the same message. Without a list change, a
        // changed id other than -1 posts only a reselect task. Parsing happens on the callback
        // thread and spinner work is posted.
        if (data instanceof DmrVolumeSubscribeData) {
            DmrVolumeSubscribeData volume = (DmrVolumeSubscribeData) data;
            this.playerVolume = volume.getVolume();
            this.muteState = volume.getMute();
            this.handler.post(new VolumeSyncTask(this));
            if (this.audioList == null || (this.audioList != null && !this.audioList.equalsIgnoreCase(volume
                    .getAudioList()))) {
                this.audioList = volume.getAudioList();
                this.audioId = volume.getAudioId();
                this.parseSpinnerItems(this.audioItems, this.audioList);
                this.handler.post(new SpinnerSetupTask(this));
            }
            // An id of -1 never overwrites the stored id on this path.
            if (volume.getAudioId() != -1 && this.audioId != volume.getAudioId()) {
                this.audioId = volume.getAudioId();
                this.handler.post(new SpinnerSetupAccessTask(this));
            }
            if (this.dualmonoList == null || (this.dualmonoList != null && !this.dualmonoList
                    .equalsIgnoreCase(volume.getDualmonoModeList()))) {
                this.dualmonoList = volume.getDualmonoModeList();
                this.dualmonoId = volume.getDualmonoModeId();
                this.parseSpinnerItems(this.dualmonoItems, this.dualmonoList);
                this.handler.post(new SecondSpinnerSetupTask(this));
            }
            if (volume.getDualmonoModeId() != -1 && this.dualmonoId != volume.getDualmonoModeId()) {
                this.dualmonoId = volume.getDualmonoModeId();
                this.handler.post(new SecondSpinnerSetupAccessTask(this));
            }
            if (this.subtitleList == null || (this.subtitleList != null && !this
                    .subtitleList.equalsIgnoreCase(volume.getSubtitleList()))) {
                this.subtitleList = volume.getSubtitleList();
                this.subtitleId = volume.getSubtitleId();
                this.parseSpinnerItems(this.subtitleItems, this.subtitleList);
                this.handler.post(new ThirdSpinnerSetupTask(this));
            }
            if (volume.getSubtitleId() != -1 && this.subtitleId != volume.getSubtitleId()) {
                this.subtitleId = volume.getSubtitleId();
                this.handler.post(new ThirdSpinnerSetupAccessTask(this));
            }
            if (this.subtitleCharcodeList == null || (this.subtitleCharcodeList != null && !this
                    .subtitleCharcodeList
                    .equalsIgnoreCase(volume
                            .getSubtitleCharcodeList()))) {
                this.subtitleCharcodeList = volume.getSubtitleCharcodeList();
                this.subtitleCharcodeId = volume.getSubtitleCharcodeId();
                this.parseSpinnerItems(this.subtitleCharcodeItems, this.subtitleCharcodeList);
                this.handler.post(new FourthSpinnerSetupTask(this));
            }
            if (volume.getSubtitleCharcodeId() != -1 && this.subtitleCharcodeId != volume
                    .getSubtitleCharcodeId()) {
                this.subtitleCharcodeId = volume.getSubtitleCharcodeId();
                this.handler.post(new FourthSpinnerSetupAccessTask(this));
            }
        } else if (data instanceof DmrTransportSubscribeData) {
            // Stored before the speed lists are rebuilt, because updateSpeedLists reads this
            // field.
            this.subscribeData = data;
            this.updateSpeedLists();
            this.handler.post(new TransportStateTask(this));
        }
        return false;
    }

    /**
     * Receive a connection state change notification from the service.
     *
     * @param connected true if connected, false otherwise
     * @return true if handled, false otherwise
     * @see com.zennolor.pavc.viera.service.ServiceListener#notifyConnection(boolean)
     */
    @Override
    public boolean notifyConnection(boolean connected) {
        return false;
    }

    /**
     * Get the playing content id.
     *
     * @return the content id, or null if none
     */
    public String getPlayingContentId() {
        return this.playingContentId;
    }

    /**
     * Clear the pending search text and hide the keyboard.
     */
    public void resetSearch() {
        this.pendingSearchText = null;
        this.hideKeyboard();
    }

    /**
     * Called when the activity is created. Set up the adapter, initialize views,
     * and start the loader.
     *
     * @param savedInstanceState the saved instance state, if any
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The adapter is created once and reused if the view is rebuilt. Flag 2 is CursorAdapter's
        // register-content-observer flag, and the cursor starts null. The provider is emptied
        // before loader 0 starts, so the list opens empty. The handler is created here, before
        // onResume registers the listener whose callbacks post to it.
        super.onActivityCreated(savedInstanceState);
        if (this.cursorAdapter == null)
            this.cursorAdapter = new android.support.v4.widget.SimpleCursorAdapter(this.getActivity(),
                    R.layout.remote_play_list_item, null,
                    new String[]{"_id"},
                    new int[]{R.id.remote_play_list_item}, 2);

        this.cursorAdapter.setViewBinder(this.viewBinder);
        this.listView.setOnTouchListener(this);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);
        this.listView.setAdapter(this.cursorAdapter);
        this.contentResolver = this.getActivity().getContentResolver();
        this.bindHeaderViews();
        this.bindPlayPanelViews();
        this.contentResolver.delete(DmpContentsData.CONTENT_URI, null, null);
        this.getLoaderManager().initLoader(0, null, this.loaderCallbacks);
        this.handler = new Handler();
    }

    /**
     * Called when the fragment is attached to its activity. Cache resource
     * bitmaps.
     *
     * @param activity the activity to attach to
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host, so a host other than RemotePlayActivity throws here. The bitmaps decoded
        // below are released in onDetach.
        this.remotePlayActivity = (RemotePlayActivity) activity;
        Resources resources = this.getActivity().getResources();
        this.recordedBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.remote_play_recorded);
        this.videoBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.remote_play_video);
        this.audioBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.remote_play_audio);
        this.imageBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.remote_play_image);
        this.noImageBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.dmc_noimage);
        this.loadingBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.dmc_loading);
        this.swipeShareBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.image_swipe_share_icon_thumbnail_image);
    }

    /**
     * Handle RadioGroup selection changes. Set the sort order and restart the
     * loader.
     *
     * @param radioGroup the radio group
     * @param checkedId  the checked radio button id
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An unknown id returns before any state changes. Otherwise the sort is stored, the
        // playing index and content are forgotten, and loader 0 restarts. Image lists also move
        // the slideshow to pause.
        switch (checkedId) {
            case R.id.no_sort_button:
                this.sortOrder = null;
                break;

            case R.id.date_asc_button:
                this.sortOrder = "date ASC";
                break;

            case R.id.date_desc_button:
                this.sortOrder = "date DESC";
                break;

            case R.id.title_asc_button:
                this.sortOrder = "title ASC";
                break;

            case R.id.title_desc_button:
                this.sortOrder = "title DESC";
                break;
            default:
                return;

        }

        this.sortButtonId = checkedId;
        this.currentIndex = -1;
        this.currentContent = null;
        if (this.isImageContent()) this.setSlideshowState(SlideshowState.SLIDESHOW_PAUSE);
        this.getLoaderManager().restartLoader(0, null, this.loaderCallbacks);
        this.sortPanel.setVisibility(8);
    }

    /**
     * Create the fragment's view. Inflate the layout and initialize the list
     * view and flick panel.
     *
     * @param inflater           the layout inflater
     * @param container          the parent view group
     * @param savedInstanceState the saved instance state, if any
     * @return the inflated view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The flick panel listener is attached here; onItemLongClick and onTouch later drive the
        // panel.
        View view = inflater.inflate(R.layout.content_list_fragment, container, false);
        this.listView = (ListView) view.findViewById(android.R.id.list);
        this.flickPanel = (FlickPanelView) view.findViewById(R.id.layout_remote_play_flick_panel);
        this.flickPanel.setOnFlickPanelListener(this.flickListener);
        return view;
    }

    /**
     * Called when the fragment is destroyed. Recycle the flick panel bitmaps.
     */
    @Override
    public void onDestroy() {
        this.flickPanel.recycleBitmaps();
        super.onDestroy();
    }

    /**
     * Called when the fragment is detached. Recycle all cached bitmaps to free
     * memory.
     */
    @Override
    public void onDetach() {
        // Each bitmap is recycled and nulled, so later lookups get null instead of a recycled
        // bitmap. remotePlayActivity is cleared after super.onDetach.
        if (this.recordedBitmap != null) {
            this.recordedBitmap.recycle();
            this.recordedBitmap = null;
        }
        if (this.videoBitmap != null) {
            this.videoBitmap.recycle();
            this.videoBitmap = null;
        }
        if (this.audioBitmap != null) {
            this.audioBitmap.recycle();
            this.audioBitmap = null;
        }
        if (this.imageBitmap != null) {
            this.imageBitmap.recycle();
            this.imageBitmap = null;
        }
        if (this.noImageBitmap != null) {
            this.noImageBitmap.recycle();
            this.noImageBitmap = null;
        }
        if (this.loadingBitmap != null) {
            this.loadingBitmap.recycle();
            this.loadingBitmap = null;
        }
        if (this.swipeShareBitmap != null) {
            this.swipeShareBitmap.recycle();
            this.swipeShareBitmap = null;
        }
        super.onDetach();
        this.remotePlayActivity = null;
    }

    /**
     * Handle list item clicks. Show details if the detail button was clicked,
     * otherwise start playback or slideshow for image content.
     *
     * @param parent   the list view
     * @param view     the clicked item view
     * @param position the item position
     * @param id       the item id
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A touch right of the detail button's left edge opens details: with the edge at x 600, a
        // touch at 650 opens details and one at 200 plays the item. Before playing, the local
        // player is stopped when the application status is 1 or a player is alive. For image
        // lists, the slideshow starts from the tapped item.
        ListView listView = (ListView) parent;
        Rect rect = new Rect();
        ((ImageView) view.findViewById(R.id.detail_button0)).getHitRect(rect);
        if (this.longPressContent == null) if (rect.left < this.touchX) {
            this.showDetails(position);
            this.showReturnHeader();
        } else {
            VieraRemoteApplication application = (VieraRemoteApplication) this.getActivity().getApplication();
            PlayerClient2 player = PlayerClient2.getInstance();
            if (application.getStatus() == 1 || player.hasAlivePlayer()) {
                player.stop();
                player.finishService();
            }
            this.playContentAt(position, "0:00:00");
            this.setShowPlayingButton(true);
            this.showPlayPanel();
            if (this.isImageContent()) {
                this.slideIndex = this.currentIndex;
                // The wrap bound is the number of items loaded so far; selectNextItem later
                // resyncs it with the ListView count.
                this.slideshowCount = this.loadedCount;
                this.setSlideshowState(SlideshowState.SLIDESHOW_PLAYING);
            }
        }
    }

    /**
     * Handle long click events on list items. Show the flick panel with the
     * item's thumbnail.
     *
     * @param parent   the list view
     * @param view     the long-clicked item view
     * @param position the item position
     * @param id       the item id
     * @return always false
     * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Uses the cached thumbnail or the media-type fallback. The press is stored before the
        // panel is shown, so onTouch starts forwarding the same gesture. Returning false does not
        // consume the long click.
        DmpContentsData contentData = new DmpContentsData(
                ContentsType.CONTENTS_TYPE_ITEM);
        DmpResData resData = new DmpResData();
        Resources resources = this.getActivity().getResources();
        Cursor cursor = (Cursor) this.listView.getItemAtPosition(position);
        contentData.restore(this.contentResolver, cursor);
        Bitmap bitmap = this.thumbnailCache.getThumbnail(contentData.getContentUri());
        if (bitmap == null) bitmap = this.getDefaultThumbnail(contentData);
        this.longPressPosition = position;
        this.longPressContent = contentData;
        this.flickPanel.setEnabledFlags(true, false, false, false);
        this.flickPanel.setImageBitmap(bitmap);
        this.flickPanel.showForTouch(this.lastTouchEvent);
        return false;
    }

    /**
     * Called when the fragment is paused. Stop polling, remove service listener,
     * clear the thumbnail cache, and reset all spinner/adapter references.
     */
    @Override
    public void onPause() {
        // The listener is removed before the lists and adapters are nulled, so a callback arriving
        // during the teardown does not find them gone. The thumbnail cache is cleared, so bound
        // rows fetch their thumbnails again after resume.
        super.onPause();
        this.cancelPoll();
        this.serviceController.removeListener(this);
        this.thumbnailCache.clear();
        this.controlPlaySpeedsForward.clear();
        this.controlPlaySpeedsReverse.clear();
        this.audioItems = null;
        this.audioAdapter = null;
        this.audioSpinner = null;

        this.dualmonoItems = null;
        this.dualmonoAdapter = null;
        this.dualmonoSpinner = null;

        this.subtitleItems = null;
        this.subtitleAdapter = null;
        this.subtitleSpinner = null;

        this.subtitleCharcodeItems = null;
        this.charcodeAdapter = null;
        this.charcodeSpinner = null;
    }

    /**
     * Called when the fragment is resumed. Start polling, initialize all spinners
     * and adapters, then add the service listener.
     */
    @Override
    public void onResume() {
        // Shows the search header, then starts the poll cycle before building the lists the
        // callbacks use.
        super.onResume();
        this.showSearchHeader();
        this.pollTick();
        this.controlPlaySpeedsForward = new ArrayList();

        this.controlPlaySpeedsReverse = new ArrayList();

        this.audioItems = new ArrayList();
        this.audioAdapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_spinner_item);
        this.audioAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.audioSpinner = (Spinner) this.getActivity().findViewById(R.id.spinner_audio_list);
        this.audioSpinner.setAdapter(this.audioAdapter);
        this.audioSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        this.dualmonoItems = new ArrayList();
        this.dualmonoAdapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_spinner_item);
        this.dualmonoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.dualmonoSpinner = (Spinner) this.getActivity().findViewById(R.id.spinner_dualmono_mode_list);
        this.dualmonoSpinner.setAdapter(this.dualmonoAdapter);
        this.dualmonoSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        this.subtitleItems = new ArrayList();
        this.subtitleAdapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_spinner_item);
        this.subtitleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.subtitleSpinner = (Spinner) this.getActivity().findViewById(R.id.spinner_subtitle_list);
        this.subtitleSpinner.setAdapter(this.subtitleAdapter);
        this.subtitleSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        this.subtitleCharcodeItems = new ArrayList();
        this.charcodeAdapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_spinner_item);
        this.charcodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.charcodeSpinner = (Spinner) this.getActivity().findViewById(R.id.spinner_subtitle_charcode_list);
        this.charcodeSpinner.setAdapter(this.charcodeAdapter);
        this.charcodeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        // Registered last: service callbacks come on other threads and use the lists made above.
        this.serviceController.addListener(this);
    }

    /**
     * Handle touch events on the list view. Forward to the flick panel while a
     * long-pressed item is held and hide the sort panel.
     *
     * @param view   the touched view
     * @param event  the touch event
     * @return true while a long-pressed item is held and the gesture has not ended
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The long-press gesture is forwarded before anything else, every touch records its x, and
        // the sort panel closes. While a press is held, every event except UP and CANCEL is
        // consumed, so the list does not scroll under the flick panel.
        if (this.longPressContent != null) this.flickPanel.handleTouch(view, event);
        this.touchX = (int) event.getX();
        this.sortPanel.setVisibility(8);
        if (this.longPressContent != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    return false;
                default:
                    return true;
            }
        }
        return false;
    }
}
