/*
 * Base fragment for the swipe-share media players: it binds the shared header, bottom, top, album,
 * image, surface and live-view widgets, wires them to listeners the owning code supplies, and
 * keeps playback state, position and duration for subclasses. Listeners must be set before any
 * bind or init helper runs, because each helper hands the then-current listener reference to its
 * views. onAttach stores the MediaPlayerActivity and onCreate reads the fragment arguments and the
 * audio service, so the volume-bar helpers work only after both have run. onPause and onResume
 * carry the time seek bar across a pause unless new content was set in between, and a static
 * reference count shares one default album jacket bitmap among instances. Most hook methods do
 * nothing and return false, for subclasses to override.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.DmrVolumeSubscribeData;
import com.zennolor.pavc.viera.service.data.DmsContentsData;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;
import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;
import com.zennolor.pavc.viera.vieraremote2.view.TouchMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class MediaPlayerFragmentParent extends Fragment {
    /**
     * Shared by every instance; decoded from a drawable in the first onCreate and recycled in
     * onDestroy when the instance count in jacketUsers drops to zero.
     */
    private static Bitmap defaultJacket = null;
    /**
     * Guards the decode in onCreate so only the first live instance decodes the drawable; it is
     * reset together with the bitmap in onDestroy.
     */
    private static boolean defaultJacketLoaded = false;
    /**
     * Count of instances between onCreate and onDestroy. With setRetainInstance(true), a
     * configuration change runs neither callback, so rotation leaves the count unchanged.
     */
    private static int jacketUsers = 0;
    static final String TAG = MediaPlayerFragmentParent.class.getSimpleName();
    protected TextView albumNameText;
    protected View albumArtArea;
    protected ImageView albumJacket;
    /**
     * Taken from the activity in onCreate; initVolumeSeekBar reads it, so the bottom and live bind
     * helpers must run after onCreate.
     */
    AudioManager audioManager;
    protected View bottomView;
    protected MediaPlayerActivity activity;
    protected ImageButton backButton;
    protected ImageButton chDownButton;
    protected ContentsData contentsData;
    /**
     * Set by setContentsData and cleared by the next onResume. While it is set, onPause does not
     * copy the time seek bar into position and duration, and onResume does not restore the bar, so
     * the previous item's values never land on a new one.
     */
    private boolean contentChanged;
    protected SeekBar channelVolumeSeekBar;
    protected ImageButton chUpButton;
    protected TextView artistNameText;
    protected ImageButton doneButton;
    protected TextView infoFirstText;
    protected TextView infoSecondText;
    protected SeekBar timeSeekBar;
    protected ImageView altImage;
    protected ImageView imagePlayer;
    protected LinearLayout surfaceArea;
    protected ImageButton flickButton;
    protected View headerView;
    protected SeekBar volumeSeekBar;
    protected ImageButton pauseButton;
    protected ImageButton playButton;
    protected TextView playTimeText;
    /**
     * Starts at STOP; isPlaying, isPaused, isStopped and isPlayerActive all read this field.
     */
    protected PlaybackState playState = PlaybackState.STOP;
    /**
     * Play state captured in onPause; onResume restores the time seek bar only when this is not
     * STOP.
     */
    private PlaybackState savedPlayState = PlaybackState.STOP;
    /**
     * Milliseconds per setPosition, but onPause also stores the time seek bar's progress here and
     * its max in duration, so the bar must be driven in the same units.
     */
    private int position;
    private int duration;
    protected View seekbarLayout;
    protected Display display;
    protected TextView fileNameText;
    protected ImageButton skipButton;
    protected View tvModePanel;
    protected View volumePanel;
    protected View liveViewInfo;
    protected TextView programText;
    protected TextView stationText;
    protected TextView programTimeText;
    /**
     * Compared by matchesSourceType with the type derived from a ContentsData; it stays UNKNOWN
     * until setSourceType is called.
     */
    protected MediaSourceType sourceType = MediaSourceType.UNKNOWN;
    protected View topView;
    protected ImageButton topBackButton;
    protected ImageButton topSkipButton;
    protected ImageButton topPlayButton;
    protected ImageButton topPauseButton;
    protected View topVolumePanel;
    protected SeekBar topVolumeSeekBar;
    protected View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private View.OnTouchListener touchListener;
    protected ServiceController serviceController;
    /**
     * Must be set before useLocalDevice, switchDestination or notifyPlaybackDeviceChanged runs,
     * since those call it directly.
     */
    private PlaybackDeviceListener playbackDeviceListener;
    protected TextView seekTimeText;
    protected ImageButton muteOnButton;
    protected ImageButton muteOffButton;
    /**
     * Read from the IsTvMute argument in onCreate; while false, setTvMuteVisible leaves both mute
     * buttons hidden as setupMuteButtons left them.
     */
    private boolean tvMute;
    /**
     * Three listener objects are built once in the constructor, each holding this fragment: the
     * local volume bars use this one, the top volume bar the next, and the time bar the third.
     */
    private SeekBar.OnSeekBarChangeListener volumeSeekListener;
    private SeekBar.OnSeekBarChangeListener remoteVolumeSeekListener;
    private SeekBar.OnSeekBarChangeListener progressSeekListener;

    /**
     * Only the service controller singleton and the seek listeners are set here; the activity,
     * audio manager and views arrive later through onAttach, onCreate and the bind helpers.
     */
    public MediaPlayerFragmentParent() {
        this.serviceController = ServiceController.getInstance();
        this.tvMute = false;
        this.volumeSeekListener = new VolumeSeekListener(this);
        this.remoteVolumeSeekListener = new RemoteVolumeSeekListener(this);
        this.progressSeekListener = new ProgressSeekListener(this);
    }

    /**
     * Attaches the local volume listener and sizes the bar to one audio stream, reading current
     * and maximum from the same stream type so progress stays within max; for example, a stream at
     * 7 of 15 puts the thumb near the middle. Needs audioManager from onCreate.
     */
    private void initVolumeSeekBar(SeekBar bar) {
        bar.setOnSeekBarChangeListener(this.volumeSeekListener);
        int streamVolume = this.audioManager.getStreamVolume(3);
        int maxVolume = this.audioManager.getStreamMaxVolume(3);
        Log2.debug(TAG, String.format("current vol = %d ,max vol = %d", Integer.valueOf(streamVolume), Integer.valueOf(maxVolume)));
        // Max is set before progress because SeekBar clamps progress against the current max, so
        // the stream's own range applies rather than the bar's previous max.
        bar.setMax(maxVolume);
        bar.setProgress(streamVolume);
    }

    // Hides header and bottom bar when the header is currently shown, shows them otherwise
    private void setInfoViewsVisible(boolean visible) {
        // Maps true to View.GONE (8) and false to View.VISIBLE (0); the activity's icons get the
        // same value, so they stay in step with the header and bottom bar.
        int visibility = visible ? 8 : 0;
        this.activity.setIconVisibility(visibility);
        this.headerView.setVisibility(visibility);
        this.bottomView.setVisibility(visibility);
    }

    /**
     * Binds the header and time seek bar. timeSeekBar must be bound before onPause or onResume
     * runs, because both read it.
     */
    protected void bindHeaderViews(View parent) {
        this.headerView = parent.findViewById(R.id.dmp_play_header);
        this.doneButton = parent.findViewById(R.id.btn_dmp_done);
        this.doneButton.setOnClickListener(this.clickListener);
        this.seekbarLayout = parent.findViewById(R.id.dmp_seekbar_viera);
        this.timeSeekBar = parent.findViewById(R.id.seekbar_dmp_time);
        this.timeSeekBar.setOnSeekBarChangeListener(this.progressSeekListener);
        this.playTimeText = parent.findViewById(R.id.text_play_time);
        this.seekTimeText = parent.findViewById(R.id.text_seek_time);
    }

    /**
     * By default, DLNA commands are not consumed.
     */
    public boolean onCommand(DlnaCommand command, Object data) {
        return false;
    }

    /**
     * Resets position and duration to zero for the new item and sets contentChanged, so the next
     * pause and resume cycle skips saving and restoring the old seek bar values.
     */
    public void setContentsData(ContentsData item) {
        this.contentChanged = true;
        this.contentsData = item;
        this.setPosition(0);
        this.setDuration(0);
    }

    /**
     * Stores the destination's ordinal in the arguments bundle, so the fragment must have been
     * created with arguments for this to work.
     */
    public void setPlaybackDeviceType(ShareDestination type) {
        Log2.error(TAG, "setPlaybackDeviceType type = " + type);
        this.getArguments().putInt("PlayDeviceType", type.ordinal());
    }

    protected void setSavedPlayState(PlaybackState state) {
        Log2.info(TAG, "savedPlayState change from " + this.savedPlayState + " to " + state);
        this.savedPlayState = state;
    }

    void setPlaybackDeviceListener(PlaybackDeviceListener listener) {
        this.playbackDeviceListener = listener;
    }

    protected void setInfoFirst(String text) {
        this.infoFirstText.setText(text);
    }

    protected void setInfoText(String first, String second) {
        this.infoFirstText.setText(first);
        this.infoSecondText.setText(second);
    }

    /**
     * albumJacket and the text views must already be bound by bindAlbumViews; a null jacket falls
     * back to the shared default decoded in onCreate.
     */
    protected void setAlbumInfo(String fileName, String album, String artist, Bitmap jacket) {
        this.fileNameText.setText(fileName);
        this.albumNameText.setText(album);
        this.artistNameText.setText(artist);
        Bitmap image = jacket == null ? defaultJacket : jacket;
        this.albumJacket.setImageBitmap(image);
    }

    /**
     * Acts only while tvMute is set. With visible true, the mute-on button shows and mute-off
     * hides; with false, the reverse. With tvMute false, neither button changes.
     */
    protected void setTvMuteVisible(boolean visible) {
        int offVisibility = 0;
        int onVisibility;
        if (this.tvMute) {
            onVisibility = visible ? 0 : 8;
            this.muteOnButton.setVisibility(onVisibility);
            if (visible) {
                offVisibility = 8;
            }

            this.muteOffButton.setVisibility(offVisibility);
        }
    }

    /**
     * true shows the play button and hides pause; false does the reverse, through toggleViews.
     */
    protected void setPlayPauseVisible(boolean visible) {
        this.toggleViews(visible, this.playButton, this.pauseButton);
    }

    protected void setTopPlayPauseVisible(boolean visible) {
        this.toggleViews(visible, this.topPlayButton, this.topPauseButton);
    }

    public ContentsData getContentsData() {
        return this.contentsData;
    }

    public MediaSourceType getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(MediaSourceType type) {
        this.sourceType = type;
    }

    protected int getPosition() {
        return this.position;
    }

    protected void setPosition(int milliseconds) {
        this.position = milliseconds;
    }

    protected int getDuration() {
        return this.duration;
    }

    protected void setDuration(int milliseconds) {
        this.duration = milliseconds;
    }

    protected boolean isPlaying() {
        return this.playState == PlaybackState.PLAYING;
    }

    protected boolean isPaused() {
        return this.playState == PlaybackState.PAUSE;
    }

    protected boolean isStopped() {
        return this.playState == PlaybackState.STOP;
    }

    protected void setPlayState(PlaybackState state) {
        Log2.error(TAG, "setPlayState state change " + this.playState + " \u2192 " + state);
        this.playState = state;
    }

    protected PlaybackState getPlayState() {
        Log2.error(TAG, "getPlayState state = " + this.playState);
        return this.playState;
    }

    protected PlaybackState getSavedPlayState() {
        Log2.info(TAG, "getSavedPlayState " + this.savedPlayState);
        return this.savedPlayState;
    }

    /**
     * Reads the ordinal stored by setPlaybackDeviceType, defaulting to LOCAL when none is stored,
     * and maps it back through values(). Stored ordinals depend on ShareDestination's declaration
     * order, so reordering the enum changes what existing arguments mean, and an ordinal past the
     * enum's length throws.
     */
    public ShareDestination getPlaybackDeviceType() {
        ShareDestination type = ShareDestination.LOCAL;
        int ordinal = this.getArguments().getInt("PlayDeviceType", ShareDestination.LOCAL.ordinal());
        type = ShareDestination.values()[ordinal];
        Log2.error(TAG, "getPlaybackDeviceType retType = " + type);
        return type;
    }

    protected void useLocalDevice() {
        this.notifyPlaybackDeviceChanged(ShareDestination.LOCAL);
    }

    protected void notifyPlaybackDeviceChanged(ShareDestination type) {
        this.playbackDeviceListener.onPlaybackDeviceChanged(type);
    }

    /**
     * Binds the top controls. Back and skip get both click and long-click listeners, play and
     * pause get only click, and the top volume bar uses the remote-volume listener;
     * handleSubscribe also moves that bar from renderer volume events.
     */
    protected void bindTopViews(View parent) {
        this.topView = parent.findViewById(R.id.dmp_play_top);
        this.topBackButton = parent.findViewById(R.id.btn_top_dmp_back);
        this.topBackButton.setOnClickListener(this.clickListener);
        this.topBackButton.setOnLongClickListener(this.longClickListener);
        this.topSkipButton = parent.findViewById(R.id.btn_top_dmp_skip);
        this.topSkipButton.setOnClickListener(this.clickListener);
        this.topSkipButton.setOnLongClickListener(this.longClickListener);
        this.topPlayButton = parent.findViewById(R.id.btn_top_dmp_play);
        this.topPlayButton.setOnClickListener(this.clickListener);
        this.topPauseButton = parent.findViewById(R.id.btn_top_dmp_pause);
        this.topPauseButton.setOnClickListener(this.clickListener);
        this.topVolumePanel = parent.findViewById(R.id.top_dmp_volume_panel);
        this.topVolumeSeekBar = parent.findViewById(R.id.seekbar_top_dmp_volume);
        this.topVolumeSeekBar.setOnSeekBarChangeListener(this.remoteVolumeSeekListener);
    }

    /**
     * Binds the bottom controls and the local volume bar, with the mute buttons bound first and
     * starting hidden. Because initVolumeSeekBar reads audioManager, call this only after
     * onCreate.
     */
    protected void bindBottomViews(View parent) {
        this.bottomView = parent.findViewById(R.id.dmp_play_bottom);
        this.setupMuteButtons(parent);
        this.backButton = parent.findViewById(R.id.btn_dmp_back);
        this.backButton.setOnClickListener(this.clickListener);
        this.backButton.setOnLongClickListener(this.longClickListener);
        this.skipButton = parent.findViewById(R.id.btn_dmp_skip);
        this.skipButton.setOnClickListener(this.clickListener);
        this.skipButton.setOnLongClickListener(this.longClickListener);
        this.playButton = parent.findViewById(R.id.btn_dmp_play);
        this.playButton.setOnClickListener(this.clickListener);
        this.pauseButton = parent.findViewById(R.id.btn_dmp_pause);
        this.pauseButton.setOnClickListener(this.clickListener);
        this.volumePanel = parent.findViewById(R.id.dmp_volume_panel);
        this.volumeSeekBar = parent.findViewById(R.id.seekbar_dmp_volume);
        this.initVolumeSeekBar(this.volumeSeekBar);
    }

    private void setupMuteButtons(View parent) {
        this.muteOnButton = parent.findViewById(R.id.btn_dmp_tv_mute_on);
        this.muteOnButton.setOnClickListener(this.clickListener);
        this.muteOffButton = parent.findViewById(R.id.btn_dmp_tv_mute_off);
        this.muteOffButton.setOnClickListener(this.clickListener);
        this.muteOnButton.setVisibility(View.GONE);
        this.muteOffButton.setVisibility(View.GONE);
    }

    protected void bindInfoFirst(View parent) {
        this.infoFirstText = parent.findViewById(R.id.text_media_player_info_first);
    }

    protected void bindInfoViews(View parent) {
        this.infoFirstText = parent.findViewById(R.id.text_media_player_info_first);
        this.infoSecondText = parent.findViewById(R.id.text_media_player_info_second);
    }

    protected void bindImageViews(View parent) {
        this.imagePlayer = parent.findViewById(R.id.dmp_image_player);
        this.flickButton = parent.findViewById(R.id.button_swipe_share_flick);
        this.flickButton.setOnClickListener(this.clickListener);
        this.flickButton.setOnTouchListener(this.touchListener);
        this.flickButton.setOnLongClickListener(this.longClickListener);
    }

    protected void bindTvModePanel(View parent) {
        this.tvModePanel = parent.findViewById(R.id.play_tv_mode_panel);
    }

    /**
     * Live-view counterpart of bindBottomViews: it binds channel up and down instead of back,
     * skip, play and pause, and puts the same seekbar_dmp_volume view into channelVolumeSeekBar;
     * it does not set volumeSeekBar.
     */
    protected void bindLiveViews(View parent) {
        this.bottomView = parent.findViewById(R.id.dmp_play_bottom);
        this.setupMuteButtons(parent);
        this.chUpButton = parent.findViewById(R.id.btn_dmp_ch_up);
        this.chUpButton.setOnClickListener(this.clickListener);
        this.chDownButton = parent.findViewById(R.id.btn_dmp_ch_down);
        this.chDownButton.setOnClickListener(this.clickListener);
        this.channelVolumeSeekBar = parent.findViewById(R.id.seekbar_dmp_volume);
        this.initVolumeSeekBar(this.channelVolumeSeekBar);
        this.liveViewInfo = parent.findViewById(R.id.dmp_liveview_info);
        this.programText = parent.findViewById(R.id.live_view_program);
        this.stationText = parent.findViewById(R.id.live_view_broadcast_station);
        this.programTimeText = parent.findViewById(R.id.live_view_program_time);
    }

    /**
     * flickButton is bound here, in bindImageViews and in bindAlbumViews with the same three
     * listeners, and whichever runs last owns the field.
     */
    protected void bindSurfaceViews(View parent) {
        this.surfaceArea = parent.findViewById(R.id.dmp_video_player_surfaceview_area);
        this.flickButton = parent.findViewById(R.id.button_swipe_share_flick);
        this.flickButton.setOnClickListener(this.clickListener);
        this.flickButton.setOnTouchListener(this.touchListener);
        this.flickButton.setOnLongClickListener(this.longClickListener);
        this.altImage = parent.findViewById(R.id.video_altenative_image);
    }

    protected void bindAlbumViews(View v) {
        this.albumArtArea = v.findViewById(R.id.album_art_area);
        this.albumJacket = v.findViewById(R.id.contents_album_jacket);
        this.fileNameText = v.findViewById(R.id.dmp_play_file_name);
        this.albumNameText = v.findViewById(R.id.dmp_play_media_album_name);
        this.artistNameText = v.findViewById(R.id.dmp_play_media_artist_name);
        this.flickButton = v.findViewById(R.id.button_swipe_share_flick);
        this.flickButton.setOnClickListener(this.clickListener);
        this.flickButton.setOnTouchListener(this.touchListener);
        this.flickButton.setOnLongClickListener(this.longClickListener);
    }

    /**
     * toogle true shows first and hides second, and false swaps them. GONE is used, so the hidden
     * view also gives up its layout space.
     */
    private void toggleViews(boolean toogle, View first, View second) {
        if (toogle) {
            first.setVisibility(View.VISIBLE);
            second.setVisibility(View.GONE);
        } else {
            first.setVisibility(View.GONE);
            second.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to MediaPlayerActivity, so attaching it to any other
        // activity throws ClassCastException. Every helper that delegates to the activity relies
        // on this field.
        this.activity = (MediaPlayerActivity) activity;
    }

    /**
     * Capability defaults report false until a subclass overrides them.
     */
    public boolean isSeekable() {
        return false;
    }

    public boolean isTunerFlagged() {
        return false;
    }

    public boolean isRecording() {
        return false;
    }

    public boolean supportsRotation() {
        return false;
    }

    public int getNoImageResId() {
        return R.drawable.dmc_noimage;
    }

    protected void showRemoteContentsLoading() {
        this.activity.showRemoteContentsLoading();
    }

    protected void hideRemoteContentsLoading() {
        this.activity.hideRemoteContentsLoading();
    }

    protected void showListLoading() {
        this.activity.showListLoading();
    }

    protected void hideListLoading() {
        this.activity.hideListLoading();
    }

    /**
     * Reads embedded cover art from the current item's path; it returns null when the file holds
     * no picture or the bytes do not decode. contentsData must be set first.
     */
    protected Bitmap loadEmbeddedArt() {
        MediaMetadataRetriever retriver = new MediaMetadataRetriever();
        retriver.setDataSource(this.contentsData.getPath());
        byte[] picture = retriver.getEmbeddedPicture();
        Bitmap art = picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        return art;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to a fixed Thumbnail.jpg name, so each call
     * overwrites the previous thumbnail. The internal files directory is tried first. If it is not
     * writable, the external pictures directory is used only while external storage reports
     * mounted; otherwise the method returns null. An IOException is logged and also yields null.
     */
    public String saveThumbnail(Bitmap bitmap) {
        String path = null;
        File file;
        try {
            file = this.activity.getFilesDir();
            if (!file.canWrite()) {
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    return path;
                }
                file = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                file.mkdir();
            }
            FileOutputStream fos = new FileOutputStream(new File(file.getPath() + "/Thumbnail.jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            Log2.error(TAG, e.getMessage());
            return path;
        }

        // The returned path is rebuilt from the same directory and file name that were just
        // written.
        path = file.getPath() + "/Thumbnail.jpg";
        return path;
    }

    /**
     * Chooses the bitmap source by media type: MediaStore micro thumbnails by thumbnail id for
     * images and videos, and embedded art for audio. Any other type, or a null bitmap, returns
     * null without writing a file.
     */
    protected String createThumbnail(DmsContentsData contents) {
        String ret = null;
        Bitmap bitmap = null;
        switch (contents.getMediaType()) {
            case IMAGE:
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(this.activity.getContentResolver(), contents.getThumbnailId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
                break;
            case VIDEO:
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(this.activity.getContentResolver(), contents.getThumbnailId(), MediaStore.Video.Thumbnails.MICRO_KIND, null);
                break;
            case AUDIO:
                // Audio art is read from this fragment's contentsData path, not from the contents
                // argument.
                bitmap = this.loadEmbeddedArt();
                break;
        }
        if (bitmap != null) {
            ret = this.saveThumbnail(bitmap);
        }

        return ret;
    }

    void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    void setLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    void setTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * The supports queries all default to false, so a subclass that offers a feature must override
     * the matching query.
     */
    public boolean supportsVolume() {
        return false;
    }

    public boolean supportsMute() {
        return false;
    }

    public boolean supportsChannelSwitch() {
        return false;
    }

    public boolean supportsPlaybackSpeed() {
        return false;
    }

    public boolean supportsHeader() {
        return false;
    }

    public boolean supportsBottomBar() {
        return false;
    }

    public boolean supportsSeekBar() {
        return false;
    }

    public boolean supportsFastPlay() {
        return false;
    }

    public boolean supportsRepeat() {
        return false;
    }

    public boolean supportsShuffle() {
        return false;
    }

    public boolean hasNext() {
        return false;
    }

    public boolean hasPrevious() {
        return false;
    }

    public boolean isLive() {
        return false;
    }

    public boolean onSeekBarStart(SeekBar seekBar) {
        return false;
    }

    public boolean onSeekBarProgress(SeekBar seekbar, int progress, boolean fromUser) {
        return false;
    }

    public boolean onSeekBarStop(SeekBar seekBar) {
        return false;
    }

    /**
     * Toggles the header and bottom bar on each tap, yet still reports the tap as not handled.
     */
    public boolean onTapped() {
        this.toggleHeader();
        return false;
    }

    public boolean onTvMuteChanged(boolean tvMute) {
        return false;
    }

    private void toggleHeader() {
        // VISIBLE (0) becomes true, which setInfoViewsVisible turns into GONE; any other
        // visibility becomes false and shows the views again.
        boolean headerVisible = this.headerView.getVisibility() == 0;
        this.setInfoViewsVisible(headerVisible);
    }

    /**
     * Derives a source type from the media type plus the local, tuner and recording flags, and
     * reports whether it equals sourceType. Local is checked before tuner, and tuner before
     * recording, so a remote video flagged both tuner and recording yields REMOTE_TUNER. Media
     * types outside the three cases stay UNKNOWN, which matches only while sourceType is still
     * UNKNOWN.
     */
    boolean matchesSourceType(ContentsData contentsData) {
        MediaSourceType type = MediaSourceType.UNKNOWN;
        MediaType mediaType = contentsData.getMediaType();
        switch (mediaType) {
            case IMAGE:
                type = contentsData.isLocalContent() ? MediaSourceType.LOCAL_IMAGE : MediaSourceType.REMOTE_IMAGE;
                break;
            case VIDEO:
                if (contentsData.isLocalContent()) {
                    type = MediaSourceType.LOCAL_VIDEO;
                } else if (contentsData.isTuner()) {
                    type = MediaSourceType.REMOTE_TUNER;
                } else if (contentsData.isRec()) {
                    type = MediaSourceType.REMOTE_REC;
                } else {
                    type = MediaSourceType.REMOTE_VIDEO;
                }
                break;
            case AUDIO:
                type = contentsData.isLocalContent() ? MediaSourceType.LOCAL_AUDIO : MediaSourceType.REMOTE_AUDIO;
                break;
        }
        return type == sourceType;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.isResumed()) {
            // While resumed, detaching and re-attaching rebuilds the view hierarchy for the new
            // configuration, while the retained instance keeps its fields.
            this.getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps playback state, position and the listeners across activity
        // recreation.
        this.setRetainInstance(true);
        this.display = this.getActivity().getWindowManager().getDefaultDisplay();

        Bundle arguments = this.getArguments();
        // Arguments must be present; a missing IsTvMute key reads as false.
        this.tvMute = arguments.getBoolean("IsTvMute");
        this.audioManager = (AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE);
        jacketUsers++;
        // Only an instance whose onCreate runs while no jacket is loaded decodes the drawable;
        // later instances reuse the shared bitmap.
        if (!defaultJacketLoaded) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            defaultJacket = BitmapFactory.decodeResource(this.getResources(), R.drawable.image_dmp_jacket);
            defaultJacketLoaded = true;
        }
    }

    @Override
    public void onDestroy() {
        // When the last instance is destroyed, recycling clears the shared bitmap and the flag, so
        // the next onCreate decodes it again. Until then setAlbumInfo falls back to null.
        jacketUsers--;
        if (jacketUsers == 0) {
            if (defaultJacket != null) {
                defaultJacket.recycle();
                defaultJacket = null;
            }
            defaultJacketLoaded = false;
        }

        super.onDestroy();
    }

    /**
     * Unlike most other hooks, the default reports the flick as handled.
     */
    public boolean onFlickAction(FlickAction action, TouchMode mode) {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The play state is saved on every pause; only the seek bar values depend on
        // contentChanged.
        this.setSavedPlayState(this.getPlayState());
        if (!this.contentChanged) {
            // Progress and max of the time bar become position and duration; for example, progress
            // 30000 of max 120000 is put back as the same pair in onResume.
            this.setPosition(this.timeSeekBar.getProgress());
            this.setDuration(this.timeSeekBar.getMax());
        }

    }

    /**
     * On every resume, sends a subscribe command with type 0 through the service controller, then
     * either consumes the contentChanged flag or restores the time bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        SubscribeCommand command = new SubscribeCommand();
        command = new SubscribeCommand();
        command.setCommandType(0);
        this.serviceController.sendCommand(command);
        // Clearing the flag here lets the following pause and resume cycle save and restore
        // normally again.
        if (this.contentChanged) {
            this.contentChanged = false;
        } else if (this.getSavedPlayState() != PlaybackState.STOP) {
            // Max is restored before progress so the saved position is not clamped to the bar's
            // old max.
            this.timeSeekBar.setMax(this.getDuration());
            this.timeSeekBar.setProgress(this.getPosition());
        }
    }

    /**
     * Only renderer volume events move the top volume bar; every data type is reported as handled.
     */
    public boolean handleSubscribe(SubscribeData data) {
        if (data instanceof DmrVolumeSubscribeData) {
            DmrVolumeSubscribeData dmrVolume = (DmrVolumeSubscribeData)data;
            this.topVolumeSeekBar.setProgress(dmrVolume.getVolume());
        }
        return true;
    }

    // ---------------------------------------------------------------------------------------
    // Hooks that MediaPlayerActivity and the flick listeners call on the current fragment. Each
    // reports whether the fragment handled the request; the defaults handle nothing.
    // ---------------------------------------------------------------------------------------

    public boolean onFlickLeft() {
        return false;
    }

    public boolean onFlickRight() {
        return false;
    }

    public boolean canHandleNext() {
        return false;
    }

    public boolean canHandlePrevious() {
        return false;
    }

    public boolean release() {
        return false;
    }

    public boolean suspend() {
        return false;
    }

    public boolean resume() {
        return false;
    }

    public boolean resumeLocal() {
        return false;
    }

    public boolean onVisibilityChanged(boolean isOutOfScreen) {
        return false;
    }

    public boolean pausePlayback() {
        return false;
    }

    public boolean pausePlaybackDelayed() {
        return false;
    }

    /**
     * Marks a switch of the playback destination as running until onSwitchEnd.
     */
    public boolean onSwitchBegin() {
        this.transferring = true;
        return false;
    }

    /**
     * Clears the flag set by onSwitchBegin; like onSwitchBegin, it reports false.
     */
    public boolean onSwitchEnd() {
        this.transferring = false;
        return false;
    }

    public boolean play() {
        return false;
    }

    public boolean pause() {
        return false;
    }

    public boolean resumePlayback() {
        return false;
    }

    public boolean restartPlayback() {
        return false;
    }

    public boolean onPageChanged() {
        return false;
    }

    public boolean onRemoteStop() {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public boolean prepareUpload() {
        return false;
    }

    public boolean prepareDownload() {
        return false;
    }

    public boolean clearCurrent() {
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // View and state helpers of the player fragments.
    // ---------------------------------------------------------------------------------------

    /** The time seek bar and its texts under the names the player fragments use. */
    protected SeekBar seekBar;
    protected TextView timeText;
    protected TextView positionText;
    protected TextView durationText;
    /** Panels shown or hidden as playback moves between the phone and the TV. */
    protected View tvInfoView;
    protected View localInfoView;
    protected View controlsPanel;
    protected View contentView;
    protected View infoPanel;
    protected View seekPanel;
    protected View playbackPanel;
    protected ImageView photoView;
    /**
     * Only onSwitchBegin and onSwitchEnd change this; isTransferring reads it.
     */
    private boolean transferring = false;

    /** True between onSwitchBegin and onSwitchEnd. */
    protected boolean isTransferring() {
        return this.transferring;
    }

    /** A playback session is open: playing or paused. */
    protected boolean isPlayerActive() {
        return !this.isStopped();
    }

    /** Sets the state and shows the matching play or pause button. */
    protected void updatePlaybackState(PlaybackState state) {
        // The buttons change only when both are bound. PLAYING shows pause and any other state
        // shows play; for example, PAUSE passes true, so play is visible.
        this.setPlayState(state);
        if (this.playButton != null && this.pauseButton != null) {
            this.setPlayPauseVisible(state != PlaybackState.PLAYING);
        }
    }

    /**
     * Returns to STOP with zero position and duration, without touching the seek bar or the
     * buttons.
     */
    protected void clearPlaybackState() {
        this.setPlayState(PlaybackState.STOP);
        this.setPosition(0);
        this.setDuration(0);
    }

    /** true shows the play button, false the pause button. */
    protected void setPlayPauseEnabled(boolean enabled) {
        this.setPlayPauseVisible(enabled);
    }

    /**
     * Unbound views are skipped, so this works with any layout. Only these five controls change;
     * the volume bars keep their state.
     */
    protected void setControlsEnabled(boolean enabled) {
        View[] views = {this.backButton, this.skipButton, this.playButton, this.pauseButton, this.timeSeekBar};
        for (View v : views) {
            if (v != null) {
                v.setEnabled(enabled);
            }
        }
    }

    protected void switchDestination(ShareDestination destination) {
        this.notifyPlaybackDeviceChanged(destination);
    }

    /** Slideshow step: the next item of the playlist is shown on the given destination. */
    final void showImage(ShareDestination destination) {
        // Any destination other than TV advances the local content.
        if (destination == ShareDestination.TV) {
            this.activity.nextTvContent();
        } else {
            this.activity.nextLocalContent();
        }
    }

    /**
     * These helpers forward to the loaders and view setters above under the names the player
     * fragments use.
     */
    protected Bitmap getAudioThumbnail() {
        return this.loadEmbeddedArt();
    }

    protected void showLoading() {
        this.showRemoteContentsLoading();
    }

    protected void hideLoading() {
        this.hideRemoteContentsLoading();
    }

    protected void showTitleAndDate(String title, String date) {
        this.setInfoText(title, date);
    }

    /**
     * Runs bindHeaderViews and then aliases its fields: timeText and positionText both refer to
     * seekTimeText, and durationText refers to playTimeText.
     */
    protected void initTitleView(View parent) {
        this.bindHeaderViews(parent);
        this.seekBar = this.timeSeekBar;
        this.timeText = this.seekTimeText;
        this.positionText = this.seekTimeText;
        this.durationText = this.playTimeText;
        this.seekPanel = this.seekbarLayout;
    }

    /**
     * tvInfoView aliases the TV mode panel, while contentView and localInfoView are looked up
     * directly.
     */
    protected void initProgressView(View parent) {
        this.bindTvModePanel(parent);
        this.tvInfoView = this.tvModePanel;
        this.contentView = parent.findViewById(R.id.dmp_content_view);
        this.localInfoView = parent.findViewById(R.id.dmp_local_info);
    }

    /**
     * Binds the bottom controls, so it carries the same audioManager precondition, and exposes the
     * bottom bar as controlsPanel.
     */
    protected void initControlView(View parent) {
        this.bindBottomViews(parent);
        this.controlsPanel = this.bottomView;
    }

    /**
     * Looks up the time bar again without attaching progressSeekListener and without setting
     * timeSeekBar, so onPause and onResume still need bindHeaderViews.
     */
    protected void initSeekBar(View parent) {
        this.seekBar = (SeekBar) parent.findViewById(R.id.seekbar_dmp_time);
    }

    /**
     * Binds the top controls and exposes the top container as playbackPanel.
     */
    protected void initButtonView(View parent) {
        this.bindTopViews(parent);
        this.playbackPanel = this.topView;
    }

    /**
     * Binds the image player and flick button, and exposes the image view as photoView.
     */
    protected void initSlideView(View parent) {
        this.bindImageViews(parent);
        this.photoView = this.imagePlayer;
    }

    /**
     * Binds both info texts and looks up the surrounding info panel.
     */
    protected void initInfoView(View parent) {
        this.bindInfoViews(parent);
        this.infoPanel = parent.findViewById(R.id.dmp_info_panel);
    }
}
