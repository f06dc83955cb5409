/*
 * Runs a player screen that shows one shared media item in one of four stacked layouts (image,
 * audio, video, tuner); each show*Player method makes its own layout visible and hides the other
 * three. Player callbacks such as onContentInfo, onPlayPosition and onSeekChanged do not touch
 * views directly: they post small Runnable tasks to a main-looper Handler. onContentInfo first
 * stores the thumbnail path, playerKind and contentsData, and playerKind then decides which
 * control panel, seek bar, volume panel and TV-mode panel are shown. Playback commands all go to
 * the owning PlayerActivity. One SurfaceView, created in onCreateView, is moved between the video
 * and tuner play areas, and an orientation change rebuilds the view by detaching and re-attaching
 * the fragment.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.ConnectionState;
import com.zennolor.pavc.viera.vieraremote2.activity.InformationDialogFragment;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;
import com.zennolor.pavc.viera.vieraremote2.view.DeviceType;
import com.zennolor.pavc.viera.vieraremote2.view.EffectImageButton;
import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;
import com.zennolor.pavc.viera.vieraremote2.view.FlickListener;
import com.zennolor.pavc.viera.vieraremote2.view.FlickPanelView;
import com.zennolor.pavc.viera.vieraremote2.view.OnSubscribeDataListener;
import com.zennolor.pavc.viera.vieraremote2.view.SwipeShareIconView;
import com.zennolor.pavc.viera.vieraremote2.view.TouchMode;

public class PlayerFragment extends Fragment {

    static final String TAG = PlayerFragment.class.getSimpleName();

    /**
     * Bound to the main looper, so tasks posted from the on* callbacks touch views on the UI
     * thread whatever thread the callback ran on.
     */
    Handler handler =
            new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that the removeCallbacks call in onStop matches the exact Runnable
     * that seekForward posted.
     */
    Runnable forwardSeekTask =
            new ForwardCountTask(this);
    /**
     * Single instance for the same reason: seekBackward posts it and onStop removes it by
     * identity.
     */
    Runnable rewindSeekTask =
            new BackwardCountTask(this);

    RelativeLayout headerLayout =
            null;
    private EffectImageButton dismissButton =
            null;
    private EffectImageButton doneButton =
            null;
    private FrameLayout imagePlayerLayout =
            null;
    private FrameLayout audioPlayerLayout =
            null;
    private FrameLayout videoPlayerLayout =
            null;
    private FrameLayout tunerPlayerLayout =
            null;
    private LinearLayout localControlPanel =
            null;
    private LinearLayout remoteControlPanel =
            null;
    private EffectImageButton playButton =
            null;
    private EffectImageButton pauseButton =
            null;
    private LinearLayout seekBarLayout =
            null;
    private SeekBar playTimeSeekBar =
            null;
    private TextView seekTimeText =
            null;
    private TextView playTimeText =
            null;
    SeekBar volumeSeekBar =
            null;
    private TextView liveProgramText =
            null;
    private FrameLayout videoPlayArea =
            null;
    private SurfaceView surfaceView =
            null;
    /**
     * Read by showLocalControlPanel, updatePanelVisibility and updateSwipeShareVisibility to hide
     * chrome; onConfigurationChanged forces it back to false when the new orientation is portrait.
     */
    boolean fullScreen =
            false;
    ImageView imageView =
            null;
    private LinearLayout tunerFooterLayout =
            null;

    boolean loading =
            false;
    boolean orientationPending =
            false;
    boolean flickActive =
            false;
    /**
     * Step passed to tryFastForward on each forward seek; with the initial value of 1 every call
     * asks the activity to skip by 1.
     */
    int skipForwardSeconds =
            1;
    int skipBackSeconds =
            1;
    /**
     * Cached elapsed time that updateControls feeds back into updatePlayPosition whenever the seek
     * bar is redisplayed, so it must stay in a format parseTimeToMillis accepts.
     */
    String positionText =
            "0:00:00";
    String durationText =
            "0:00:00";

    private View.OnClickListener clickListener =
            new ControlClickListener(this);
    View.OnLongClickListener longClickListener =
            new FlickLongClickListener(this);
    private GestureDetector.SimpleOnGestureListener gestureListener =
            new FlingGestureListener(this);
    GestureDetector gestureDetector =
            null;
    View.OnTouchListener touchListener =
            new FlickTouchListener(this);
    private SeekBar.OnSeekBarChangeListener seekBarListener =
            new RecSeekBarListener(this);
    private SeekBar.OnSeekBarChangeListener volumeSeekBarListener =
            new PlayerSeekBarListener(this);
    FlickPanelView flickPanelView =
            null;
    private FlickListener flickPanelListener =
            new FlickEventListener(this);
    SwipeShareIconView swipeShareIconView =
            null;
    private OnSubscribeDataListener swipeShareEventListener =
            new SwipeActionListener(this);

    /**
     * Non-null while a loading dialog exists; showRemoteLoadingDialog checks it to avoid opening a
     * second dialog.
     */
    InformationDialogFragment infoDialog =
            null;
    ProgressDialog progressDialog =
            null;

    private LoadContentListener loadContentListener =
            new PlayerSearchCallback(this);
    /**
     * Set in onConfigurationChanged and cleared at the end of onResume, so it carries an
     * orientation change across the detach/attach rebuild into onViewCreated and onResume.
     */
    private boolean orientationChanged =
            false;
    /**
     * Last known Configuration orientation, first read in onCreate; a configuration change is
     * acted on only when its orientation differs from this value.
     */
    private int orientation =
            0;
    String thumbnailUri =
            null;
    ContentsData contentsData =
            null;
    /**
     * Selector set only by onContentInfo; while it is still 0 the switches below fall to their
     * default branches and hide the seek bar, both control panels and the volume panel.
     */
    int playerKind =
            0;
    private boolean unusedFlag =
            false;

    /**
     * A new ProgressDialog is built on every call and the field is overwritten, so only the latest
     * dialog is still referenced.
     */
    final void showProgressDialog ()
    {
        progressDialog =
                new ProgressDialog(getPlayerActivity());
        String message =
                getResources().getString(R.string.swipe_share_loading);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Looks up the tuner buttons under tunerPlayerLayout and wires them to the shared click
     * listener, then picks which mute button to show.
     */
    private void setupTunerControls ()
    {
        LinearLayout tunerLayout =
                (LinearLayout)tunerPlayerLayout.findViewById(R.id.tuner_controller);
        EffectImageButton muteOn =
                (EffectImageButton)tunerLayout.findViewById(R.id.btn_tv_mute_on);
        EffectImageButton muteOff =
                (EffectImageButton)tunerLayout.findViewById(R.id.btn_tv_mute_off);
        EffectImageButton channelUp =
                (EffectImageButton)tunerLayout.findViewById(R.id.btn_ch_up);
        EffectImageButton channelDown =
                (EffectImageButton)tunerLayout.findViewById(R.id.btn_ch_down);
        muteOn.setOnClickListener(clickListener);
        muteOff.setOnClickListener(clickListener);
        channelUp.setOnClickListener(clickListener);
        channelDown.setOnClickListener(clickListener);
        PlayerActivity activity =
                getPlayerActivity();

        // Both mute buttons stay hidden unless the TV reports mute; when it does, SCREEN_ON shows
        // the mute-off button, SCREEN_OFF shows the mute-on button, and any other screen state
        // hides both.
        if (activity.getVieraInformation().isTvMute()) {
            switch (activity.getScreenState()) {
                case SCREEN_ON:
                    muteOn.setVisibility(View.GONE);
                    muteOff.setVisibility(View.VISIBLE);
                    break;
                case SCREEN_OFF:
                    muteOn.setVisibility(View.VISIBLE);
                    muteOff.setVisibility(View.GONE);
                    break;
                default:
                    muteOn.setVisibility(View.GONE);
                    muteOff.setVisibility(View.GONE);
                    break;
            }
        } else {
            muteOn.setVisibility(View.GONE);
            muteOff.setVisibility(View.GONE);
        }
        // The tuner layout has its own volume container, separate from the local and remote panels
        // that setupVolumePanel otherwise receives.
        setupVolumePanel((RelativeLayout)tunerPlayerLayout.
                findViewById(R.id.tuner_volume_controller));
    }

    private void attachSurfaceToTuner ()
    {
        moveSurfaceInto((FrameLayout)tunerPlayerLayout.findViewById(R.id.tuner_play_area));
    }

    private void moveSurfaceInto (FrameLayout frameLayout)
    {
        // addView throws if the view already has a parent, so the surface is added only when it is
        // not already a child here, after leaving any other parent.
        if (frameLayout.indexOfChild(surfaceView) == -1) {
            if (surfaceView.getParent() instanceof ViewGroup) {
                ((ViewGroup)surfaceView.getParent()).removeView(surfaceView);
            }
            frameLayout.addView(surfaceView);
        }
    }

    /**
     * Leaves the previous text in place when no content has arrived yet.
     */
    private void updateProgramTitle ()
    {
        if (contentsData != null) {
            liveProgramText.setText(contentsData.getTitle());
        }
    }

    public static PlayerFragment newInstance ()
    {
        return (new PlayerFragment());
    }

    /**
     * Called with whichever panel is current, so the playButton and pauseButton fields always
     * point into the panel last set up, and updatePlayPauseButtons toggles those.
     */
    private void setupControlButtons (View parentView)
    {
        if (parentView != null) {
            playButton =
                    (EffectImageButton)parentView.findViewById(R.id.btn_play);
            pauseButton =
                    (EffectImageButton)parentView.findViewById(R.id.btn_pause);
            playButton.setOnClickListener(clickListener);
            pauseButton.setOnClickListener(clickListener);
            EffectImageButton stopButton =
                    (EffectImageButton)parentView.findViewById(R.id.btn_playback_stop);
            stopButton.setOnClickListener(clickListener);
            PlayerActivity activity =
                    getPlayerActivity();
            // The stop button is shown only when the activity's playback device type equals 1;
            // every other value hides it.
            if (activity.getPlayBackDeviceType() == 1) {
                stopButton.setVisibility(View.VISIBLE);
            } else {
                stopButton.setVisibility(View.GONE);
            }
            EffectImageButton backButton =
                    (EffectImageButton)parentView.findViewById(R.id.btn_back);
            // Back and skip get both a click and a long-click listener, so a long press is routed
            // to the flick long-click handler as well.
            backButton.setOnClickListener(clickListener);
            backButton.setOnLongClickListener(longClickListener);
            EffectImageButton skipButton =
                    (EffectImageButton)parentView.findViewById(R.id.btn_skip);
            skipButton.setOnClickListener(clickListener);
            skipButton.setOnLongClickListener(longClickListener);

            // Syncs the new buttons with the activity's current playing state, because a freshly
            // looked-up panel may still show the opposite button.
            updatePlayPauseButtons(getPlayerActivity().isPlayerPlaying());
        }
    }

    /**
     * Opens the transfer dialog in DOWNLOADING state; newInstanceForContent can return null, and
     * then nothing is shown.
     */
    void showDownloadDialog (ContentsData contentsData)
    {
        LoadContentDialogFragment dialog =
                LoadContentDialogFragment.newInstanceForContent(
                        TransferState.DOWNLOADING,
                        contentsData,
                        loadContentListener);

        if (dialog != null) {
            dialog.show(getFragmentManager(), null);
        }
    }

    /**
     * Only a SINGLE-mode upward flick or drop while playerKind is 2, 4 or 6 starts playback
     * through tryPostPlayback; for example playerKind 4 with DROP_UP posts playback, while
     * playerKind 5 with FLICK_UP does nothing.
     */
    void onFlickEvent (FlickAction action,
                               TouchMode mode)
    {
        switch (mode) {
            case SINGLE:
                switch (playerKind) {
                    case 2:
                    case 4:
                    case 6:
                        if ((action == FlickAction.FLICK_UP) ||
                                (action == FlickAction.DROP_UP)) {
                            getPlayerActivity().tryPostPlayback();
                            flickActive =
                                    false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // CANCEL clears flickActive whatever the touch mode or playerKind was.
        if (action == FlickAction.CANCEL) {
            flickActive =
                    false;
        }
    }

    void showImagePlayer (String thumbnailUri,
                                  ContentsData contentsData)
    {
        // A null contentsData leaves every layout unchanged, unlike the audio and video variants,
        // which switch layouts anyway.
        if (contentsData != null) {
            imagePlayerLayout.setVisibility(View.VISIBLE);
            audioPlayerLayout.setVisibility(View.INVISIBLE);
            videoPlayerLayout.setVisibility(View.INVISIBLE);
            tunerPlayerLayout.setVisibility(View.INVISIBLE);
            ImageButton flickButton =
                    (ImageButton)imagePlayerLayout.findViewById(R.id.button_swipe_share_flick);
            flickButton.setOnTouchListener(touchListener);
            flickButton.setOnClickListener(clickListener);
            flickButton.setOnLongClickListener(longClickListener);
            // updateFlickPanelMode reads the contentsData field, not this parameter, so the field
            // must already hold the current content.
            updateFlickPanelMode();
            // The panel fields are re-pointed into the image layout before updateControlPanels,
            // which toggles whatever these fields reference.
            localControlPanel =
                    (LinearLayout)imagePlayerLayout.findViewById(R.id.player_control_panel_local);
            remoteControlPanel =
                    (LinearLayout)imagePlayerLayout.findViewById(R.id.player_control_panel_remote);
            updateControlPanels();
            updateControls();
            updateImageInfo(contentsData);
            getPlayerActivity().setViewSize(imageView);
            // Decoding happens on a new background thread through ThumbnailLoadTask rather than on
            // the UI thread.
            loadThumbnail(thumbnailUri);
        }
    }

    /**
     * Hands the paths to the platform media scanner; MediaScanListener receives the per-file
     * completion callbacks.
     */
    void scanMediaFiles (String[] paths)
    {
        MediaScanListener listener =
                new MediaScanListener(this);
        MediaScannerConnection.scanFile(getPlayerActivity(), paths, null, listener);
    }

    void showAudioPlayer (String thumbnailUri,
                                  ContentsData contentsData)
    {
        imagePlayerLayout.setVisibility(View.INVISIBLE);
        audioPlayerLayout.setVisibility(View.VISIBLE);
        videoPlayerLayout.setVisibility(View.INVISIBLE);
        tunerPlayerLayout.setVisibility(View.INVISIBLE);
        ImageButton flickButton =
                (ImageButton)audioPlayerLayout.findViewById(R.id.button_swipe_share_flick);
        flickButton.setOnTouchListener(touchListener);
        flickButton.setOnClickListener(clickListener);
        flickButton.setOnLongClickListener(longClickListener);
        updateFlickPanelMode();
        localControlPanel =
                (LinearLayout)audioPlayerLayout.findViewById(R.id.player_control_panel_local);
        remoteControlPanel =
                (LinearLayout)audioPlayerLayout.findViewById(R.id.player_control_panel_remote);
        updateControlPanels();
        updateControls();
        updateAudioInfo(thumbnailUri, contentsData);
        dismissInfoDialog();
    }

    // A time that cannot be parsed leaves the seek bar empty and disabled.
    void updatePlayPosition (String elapsed,
                                     String total)
    {
        // A null elapsed or total skips the update entirely, so the seek bar keeps its previous
        // values.
        if ((elapsed != null) && (total != null)) {
            int duration =
                    0;
            int position =
                    0;
            // If total fails to parse, position is never assigned and stays 0; if only elapsed
            // fails, the duration already parsed is reset to 0, so both failure cases end with max
            // 0 and progress 0.
            try {
                duration = MediaUtils.parseTimeToMillis(total);
                position = MediaUtils.parseTimeToMillis(elapsed);
            } catch (NumberFormatException e) {
                duration = 0;
            } finally {
                playTimeSeekBar.setMax(duration);
                playTimeText.setText(total);
                // Only a positive duration enables dragging; max and progress both come from
                // parseTimeToMillis, so they share one unit.
                playTimeSeekBar.setEnabled(duration > 0);
                seekTimeText.setText(elapsed);
                playTimeSeekBar.setProgress(position);
            }
        }
    }

    final void showVideoPlayer (String thumbnailUri,
                                ContentsData contentsData)
    {
        imagePlayerLayout.setVisibility(View.INVISIBLE);
        audioPlayerLayout.setVisibility(View.INVISIBLE);
        videoPlayerLayout.setVisibility(View.VISIBLE);
        tunerPlayerLayout.setVisibility(View.INVISIBLE);
        // Runs before the seek-bar and thumbnail setup so that, for non-tuner video, the surface
        // is already inside video_play_area when setupVideoAlternativeImage looks for it.
        setupVideoLayout(contentsData);
        ImageButton flickButton =
                (ImageButton)videoPlayerLayout.findViewById(R.id.button_swipe_share_flick);
        flickButton.setOnTouchListener(touchListener);
        flickButton.setOnClickListener(clickListener);
        flickButton.setOnLongClickListener(longClickListener);
        updateFlickPanelMode();
        localControlPanel =
                (LinearLayout)videoPlayerLayout.findViewById(R.id.player_control_panel_local);
        remoteControlPanel =
                (LinearLayout)videoPlayerLayout.findViewById(R.id.player_control_panel_remote);
        updateControlPanels();
        updateControls();
        updateVideoInfo(contentsData);
        setupVideoAlternativeImage(thumbnailUri);
        dismissInfoDialog();
    }

    /**
     * The tuner path never reassigns localControlPanel or remoteControlPanel; its controls come
     * from setupTunerControls, and updatePanelVisibility hides tunerFooterLayout instead.
     */
    final void showTunerPlayer (ContentsData contentsData)
    {
        imagePlayerLayout.setVisibility(View.INVISIBLE);
        audioPlayerLayout.setVisibility(View.INVISIBLE);
        videoPlayerLayout.setVisibility(View.INVISIBLE);
        tunerPlayerLayout.setVisibility(View.VISIBLE);
        setupVideoLayout(contentsData);
        ImageButton flickButton =
                (ImageButton)tunerPlayerLayout.findViewById(R.id.button_swipe_share_flick);
        flickButton.setOnTouchListener(touchListener);
        flickButton.setOnClickListener(clickListener);
        flickButton.setOnLongClickListener(longClickListener);
        updateFlickPanelMode();
        setupTunerControls();
        updateControls();
        // Makes sure the surface ends up in the tuner play area even when setupVideoLayout did not
        // move it because the media type was not VIDEO.
        attachSurfaceToTuner();
    }

    /**
     * Casts without checking, so the fragment must be hosted by a PlayerActivity, and the result
     * is null once the fragment is detached from its activity.
     */
    final PlayerActivity getPlayerActivity ()
    {
        return ((PlayerActivity)getActivity());
    }

    /**
     * Posts rather than running directly, so the state-driven redraw always happens on the main
     * thread after the fields set by onContentInfo.
     */
    private void refreshDisplay ()
    {
        handler.post(new StateDispatchTask(this));
    }

    final void stopPlayerActivity ()
    {
        PlayerActivity player =
                getPlayerActivity();
        player.exitPlayer();
    }

    private void updateControlPanels ()
    {
        // Kinds 1, 3 and 5 use the remote panel; 2, 4, 6, 8, 9 and 11 use the local one; every
        // other value, including 0, 7 and 10, hides both and runs the TV-mode check on the image
        // and audio layouts.
        switch (playerKind) {
            case 1:
                showRemoteControlPanel();
                updateTvModePanel(imagePlayerLayout);
                break;
            case 2:
                showLocalControlPanel();
                updateTvModePanel(imagePlayerLayout);
                break;
            case 3:
                showRemoteControlPanel();
                updateTvModePanel(audioPlayerLayout);
                break;
            case 4:
                showLocalControlPanel();
                updateTvModePanel(audioPlayerLayout);
                break;
            case 5:
                showRemoteControlPanel();
                updateTvModePanel(videoPlayerLayout);
                break;
            case 6:
            case 8:
            case 9:
            case 11:
                showLocalControlPanel();
                updateTvModePanel(videoPlayerLayout);
                break;
            default:
                // These calls need localControlPanel and remoteControlPanel already set by one of
                // the image, audio or video show methods.
                localControlPanel.setVisibility(View.GONE);
                remoteControlPanel.setVisibility(View.GONE);
                updateTvModePanel(imagePlayerLayout);
                updateTvModePanel(audioPlayerLayout);
                break;
        }
    }

    private void showLocalControlPanel ()
    {
        if (playerKind != 0) {
            // In full screen the local panel is hidden, but its buttons and volume are still wired
            // below so that leaving full screen needs no rewiring.
            if (fullScreen) {
                localControlPanel.setVisibility(View.GONE);
            } else {
                localControlPanel.setVisibility(View.VISIBLE);
            }

            remoteControlPanel.setVisibility(View.GONE);
            setupControlButtons(localControlPanel);
            setupVolumePanel(localControlPanel);
        }
    }

    private void showRemoteControlPanel ()
    {
        localControlPanel.setVisibility(View.GONE);
        remoteControlPanel.setVisibility(View.VISIBLE);
        setupControlButtons(remoteControlPanel);
        setupVolumePanel(remoteControlPanel);
    }

    final void updateControls ()
    {
        // Exactly one of the two header buttons is visible at a time: done when the activity says
        // the player should stop, dismiss otherwise.
        if (getPlayerActivity().shouldStopPlayer()) {
            doneButton.setVisibility(View.VISIBLE);
            dismissButton.setVisibility(View.GONE);
        } else {
            doneButton.setVisibility(View.GONE);
            dismissButton.setVisibility(View.VISIBLE);
        }

        // Kinds 3–6, 8, 9 and 11 get a seek bar refreshed from the cached time strings; 7 and 10
        // get the program title instead; all others hide the seek bar.
        switch (playerKind) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 11:
                seekBarLayout.setVisibility(View.VISIBLE);
                updatePlayPosition(positionText, durationText);
                break;
            case 7:
            case 10:
                liveProgramText.setVisibility(View.VISIBLE);
                updateProgramTitle();
                seekBarLayout.setVisibility(View.GONE);
                break;
            default:
                seekBarLayout.setVisibility(View.GONE);
                break;
        }
    }

    void updatePlayPauseButtons (boolean isPlaying)
    {
        if (isPlaying) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * The TV-mode panel is visible only for kinds 1, 3 and 5, the same kinds that
     * updateControlPanels gives the remote panel.
     */
    private void updateTvModePanel (View parentView)
    {
        if (parentView != null) {
            int visibility =
                    View.GONE;
            switch (playerKind) {
                case 1:
                case 3:
                case 5:
                    visibility = View.VISIBLE;
                    break;
                default:
                    break;
            }
            parentView.findViewById(R.id.play_tv_mode_panel).setVisibility(visibility);
        }
    }

    /**
     * Dereferences contentsData without a null check, so callers, including onResume with
     * getCurrentContent, must pass a non-null value.
     */
    private void setupVideoLayout (ContentsData contentsData)
    {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        // Only VIDEO media repositions the surface; a tuner source gets top-centre gravity in the
        // tuner area, any other video is centred in the video area, and other media types leave
        // the surface where it is.
        switch (contentsData.getMediaType()) {
            case VIDEO:
                if (contentsData.isTuner()) {
                    FrameLayout frameLayout =
                            (FrameLayout)tunerPlayerLayout.findViewById(R.id.tuner_play_area);
                    params.gravity =
                            Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    surfaceView.setLayoutParams(params);
                    moveSurfaceInto(frameLayout);
                } else {
                    FrameLayout frameLayout =
                            (FrameLayout)videoPlayerLayout.findViewById(R.id.video_play_area);
                    params.gravity =
                            Gravity.CENTER;
                    surfaceView.setLayoutParams(params);
                    moveSurfaceInto(frameLayout);
                }
                break;
            default:
                break;
        }
    }

    private void setupVideoAlternativeImage (String thumbnailUri)
    {
        videoPlayArea =
                (FrameLayout)videoPlayerLayout.findViewById(R.id.video_play_area);
        ImageView thumbnailView =
                (ImageView)videoPlayArea.findViewById(R.id.video_alternative_image);

        // Kind 5 swaps the surface for a decoded thumbnail, but only when decoding succeeds; kinds
        // 6, 8 and 11 restore the surface and hide the thumbnail; other kinds change nothing.
        switch (playerKind) {
            case 5:
                Bitmap bitmap =
                        BitmapFactory.decodeFile(thumbnailUri);

                if ((bitmap != null) && (thumbnailView != null)) {
                    // Removing the surface from the play area lets the still image show in its
                    // place.
                    if (videoPlayArea.indexOfChild(surfaceView) != -1) {
                        videoPlayArea.removeView(surfaceView);
                    }

                    thumbnailView.setVisibility(View.VISIBLE);
                    thumbnailView.setImageBitmap(bitmap);
                }
                break;
            case 6:
            case 8:
            case 11:
                // The surface is added only when it is not already a child here; after
                // setupVideoLayout, non-tuner video normally has it in place already.
                if (videoPlayArea.indexOfChild(surfaceView) == -1) {
                    videoPlayArea.addView(surfaceView);
                }
                thumbnailView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void updateVideoInfo (ContentsData contentsData)
    {
        if (contentsData != null) {
            LinearLayout infoPanel =
                    (LinearLayout)videoPlayerLayout.findViewById(R.id.player_info_single);

            if (infoPanel != null) {
                TextView infoTitle =
                        (TextView)infoPanel.findViewById(R.id.text_media_player_info_first);
                infoTitle.setText(contentsData.getTitle());
            }
        }
    }

    private void updateAudioInfo (String thumbnailUri,
                                  ContentsData contentsData)
    {
        if (contentsData != null) {
            LinearLayout albumArtLayout =
                    (LinearLayout)audioPlayerLayout.findViewById(R.id.album_art_area);

            if (albumArtLayout != null) {
                ImageView jacketView =
                        (ImageView)albumArtLayout.findViewById(R.id.contents_album_jacket);

                if (jacketView != null) {
                    // A null path shows the default jacket, while a path that fails to decode
                    // leaves whatever image the view already held.
                    if (thumbnailUri != null) {
                        Bitmap bitmap =
                                BitmapFactory.decodeFile(thumbnailUri);

                        if (bitmap != null) {
                            jacketView.setImageBitmap(bitmap);
                        }
                    } else {
                        jacketView.setImageResource(R.drawable.image_dmp_jacket);
                    }
                }
                TextView fileNameText =
                        (TextView)albumArtLayout.findViewById(R.id.play_file_name);

                if (fileNameText != null) {
                    fileNameText.setText(contentsData.getTitle());
                }
                TextView albumNameText =
                        (TextView)albumArtLayout.findViewById(R.id.play_media_album_name);

                if (albumNameText != null) {
                    albumNameText.setText(contentsData.getAlbumName());
                }
                TextView artistNameText =
                        (TextView)albumArtLayout.findViewById(R.id.play_media_artist_name);

                if (artistNameText != null) {
                    artistNameText.setText(contentsData.getArtistName());
                }
            }
        }
    }

    private void updateImageInfo (ContentsData contentsData)
    {
        if (contentsData != null) {
            TextView fileNameText =
                    (TextView)imagePlayerLayout.findViewById(R.id.text_media_player_info_first);

            if (fileNameText != null) {
                fileNameText.setText(contentsData.getTitle());
            }

            TextView dateText =
                    (TextView)imagePlayerLayout.findViewById(R.id.text_media_player_info_second);

            if (dateText != null) {
                dateText.setText(contentsData.getDate());
            }
        }
    }

    void loadThumbnail (String thumbnailUri)
    {
        Thread thread =
                new Thread(new ThumbnailLoadTask(this, thumbnailUri));
        thread.start();
    }

    private void resetFlickPanel ()
    {
        if (flickPanelView != null) {
            flickPanelView.hide();
        }
    }

    /**
     * Local content enables the first flag, with the third following the device's isUpDms state;
     * remote content enables only the fourth flag.
     */
    private void updateFlickPanelMode ()
    {
        if (contentsData.isLocalContent()) {
            flickPanelView.setEnabledFlags(true, false,
                    getPlayerActivity().getVieraInformation().isUpDms(), false);
        } else {
            flickPanelView.setEnabledFlags(false, false, false, true);
        }
    }

    /**
     * Kinds pair up by drawable: 1–2, 3–4 and 5–6 each share one image, and any other kind falls
     * back to the no-image drawable.
     */
    final void setThumbnailImage ()
    {
        int resId =
                R.drawable.dmc_noimage;
        switch (playerKind) {
            case 1:
            case 2:
                resId = R.drawable.image_swipe_share_thumbnail_image;
                break;
            case 3:
            case 4:
                resId = R.drawable.image_swipe_share_thumbnail_audio;
                break;
            case 5:
            case 6:
                resId = R.drawable.image_swipe_share_thumbnail_video;
                break;
            default:
                break;
        }
        flickPanelView.setImageResource(resId);
    }

    private void setupVolumePanel (View parentView)
    {
        if (parentView != null) {
            FrameLayout volumePanel =
                    (FrameLayout)parentView.findViewById(R.id.volume_panel);
            int visibility =
                    View.GONE;
            if (volumePanel != null) {
                // Kinds 3 through 11 get a live volume bar; the seek bar's range and starting
                // value come from the activity's getSpeedLimit and getSpeedOffset, and the
                // volumeSeekBar field is re-pointed to the panel set up last.
                switch (playerKind) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        volumeSeekBar =
                                (SeekBar)volumePanel.findViewById(R.id.seek_bar_volume);
                        volumeSeekBar.setOnSeekBarChangeListener(volumeSeekBarListener);
                        volumeSeekBar.setMax(getPlayerActivity().getSpeedLimit());
                        volumeSeekBar.setProgress(getPlayerActivity().getSpeedOffset());
                        visibility = View.VISIBLE;
                        break;
                    default:
                        break;
                }
                volumePanel.setVisibility(visibility);
            }
        }
    }

    /**
     * Uses the stored contentsData field, unlike showDownloadDialog, which takes the content as a
     * parameter.
     */
    final void showUploadDialog ()
    {
        LoadContentDialogFragment dialog =
                LoadContentDialogFragment.newInstanceForContent(
                        TransferState.UPLOADING,
                        contentsData,
                        loadContentListener);

        if (dialog != null) {
            dialog.show(getFragmentManager(), null);
        }
    }

    final boolean seekForward ()
    {
        boolean skipped =
                false;
        // Kinds 1, 2, 8 and 11 never seek: nothing is posted and the method returns false.
        if ((playerKind != 2) &&
                (playerKind != 1) &&
                (playerKind != 8) &&
                (playerKind != 11)) {
            // The start time is marked only when the playback device type is 0.
            if (getPlayerActivity().getPlayBackDeviceType() == 0) {
                getPlayerActivity().markStartTime();
            }

            // The repeat task is scheduled 500 ms ahead before the skip request is sent; onStop
            // cancels it if it is still pending.
            handler.postDelayed(forwardSeekTask, 500);
            // The return value is whatever tryFastForward reports, so true means the activity
            // accepted a skip of skipForwardSeconds.
            skipped =
                    getPlayerActivity().tryFastForward(skipForwardSeconds);
        }

        return (skipped);
    }

    final boolean seekBackward ()
    {
        boolean skipped =
                false;

        if ((playerKind != 2) &&
                (playerKind != 1) &&
                (playerKind != 8) &&
                (playerKind != 11)) {
            // The same device-type check as seekForward: only type 0 marks a start time.
            if (getPlayerActivity().getPlayBackDeviceType() == 0) {
                getPlayerActivity().markStartTime();
            }

            // The rewind task is scheduled 500 ms ahead in the same way, and onStop removes it
            // too.
            handler.postDelayed(rewindSeekTask, 500);
            skipped =
                    getPlayerActivity().tryRewind(skipBackSeconds);
        }

        return (skipped);
    }

    private void dismissSwipeShareIcon ()
    {
        // Resets the swipe icon only while a swipe is in progress; before onCreateView the view is
        // null and nothing happens.
        if ((swipeShareIconView != null) && swipeShareIconView.isSwipeActive()) {
            swipeShareIconView.resetFlick();
        }
    }

    final void updateSwipeShareVisibility ()
    {
        if (fullScreen) {
            swipeShareIconView.setVisibility(View.GONE);
        } else {
            swipeShareIconView.setVisibility(View.VISIBLE);
        }
    }

    final void dismissInfoDialog ()
    {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
    }

    void showRemoteLoadingDialog (ContentsData contentsData)
    {
        if (contentsData != null) {
            // Only remote content opens the dialog, and only when none is already held, so
            // repeated view creation does not stack dialogs.
            if (!contentsData.isLocalContent() && (infoDialog == null)) {
                infoDialog =
                        InformationDialogFragment.newInstance(ConnectionState.REMOTE_CONTENTS_LOADING);
                infoDialog.setDismissListener(new DialogDismissListener(this));
                infoDialog.show(getFragmentManager(), null);
            }
        }
    }

    /**
     * Tuner content toggles its own footer, other content the local control panel; the header
     * follows fullScreen in both cases.
     */
    final void updatePanelVisibility ()
    {
        if (fullScreen) {
            headerLayout.setVisibility(View.GONE);

            if (contentsData.isTuner()) {
                tunerFooterLayout.setVisibility(View.GONE);
            } else {
                localControlPanel.setVisibility(View.GONE);
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            if (contentsData.isTuner()) {
                tunerFooterLayout.setVisibility(View.VISIBLE);
            } else {
                localControlPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy ()
    {
        super.onDestroy();
        // Releases the flick panel's bitmaps after the platform teardown, so the view must have
        // been created before this runs.
        flickPanelView.recycleBitmaps();
    }

    @Override
    public void onPause ()
    {
        super.onPause();
        // Hides the flick panel and cancels any active swipe so that neither is left half-open
        // when the fragment returns.
        resetFlickPanel();
        dismissSwipeShareIcon();
        orientationPending =
                false;
    }

    @Override
    public void onResume ()
    {
        super.onResume();
        Log2.trace(TAG, "onResume");
        // Re-places the surface each time the fragment resumes, including after the detach/attach
        // rebuild that creates a new SurfaceView.
        setupVideoLayout(getPlayerActivity().getCurrentContent());
        // After an orientation change, kinds 10 and 7 reload their contents instead of resuming in
        // place; the flag is cleared afterwards either way.
        if (orientationChanged &&
                ((playerKind == 10) ||
                (playerKind == 7))) {
            getPlayerActivity().reloadContents();
        }
        orientationChanged =
                false;
        // The surface is handed to the activity only after setupVideoLayout has placed it.
        getPlayerActivity().setSurfaceView(surfaceView);
    }

    @Override
    public void onStop ()
    {
        super.onStop();
        dismissInfoDialog();
        // Pending seek-repeat tasks are dropped so none fires after the fragment has stopped.
        handler.removeCallbacks(rewindSeekTask);
        handler.removeCallbacks(forwardSeekTask);
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        resetFlickPanel();

        // Configuration changes that keep the same orientation skip the rebuild and only reset the
        // flick panel and swipe icon.
        if (orientation != newConfig.orientation) {
            Log2.trace(TAG, "orientation Changed");
            orientationChanged = true;
            orientation = newConfig.orientation;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                fullScreen = false;
            }

            // Kinds 8 and 11 detach the surface and, unless an interaction is already under way,
            // seek back to the current position when it lies strictly between 0 and the duration;
            // kinds 7, 10, 6 and 9 only detach the surface.
            switch (playerKind) {
                case 8:
                case 11:
                    if (!getPlayerActivity().isInteracting()) {
                        getPlayerActivity().setSurfaceView(null);

                        int position =
                                getPlayerActivity().getCurrentPosition();
                        // For example, position 0 or a position equal to the duration skips the
                        // seek, so a stream at its start or end is not repositioned.
                        if ((position > 0) && (position <
                                getPlayerActivity().getDuration())) {
                            getPlayerActivity().setInteracting(true);
                            getPlayerActivity().seekTo(position);
                        }
                    }
                    break;
                case 7:
                case 10:
                    getPlayerActivity().setSurfaceView(null);
                    getPlayerActivity().isPreparing();
                    break;
                case 6:
                case 9:
                    getPlayerActivity().setSurfaceView(null);
                    break;
                default:
                    break;
            }

            dismissInfoDialog();
            // Detaching and re-attaching keeps this fragment instance and its fields but rebuilds
            // its view through onCreateView, loading the layout for the new orientation and
            // creating a fresh SurfaceView.
            getFragmentManager().beginTransaction()
                    .detach(this).attach(this).commit();
        }

        dismissSwipeShareIcon();
        orientationPending = false;
    }

    /**
     * Null-safe, so it can be asked before onCreateView has run and then reports false.
     */
    public boolean isFlickPanelShowing ()
    {
        boolean showing =
                false;

        if (flickPanelView != null) {
            showing = flickPanelView.isPanelShown();
        }

        return (showing);
    }

    public boolean isSwipeShareShowing ()
    {
        boolean showing =
                false;

        if (swipeShareIconView != null) {
            showing = swipeShareIconView.isSwipeActive();
        }

        return (showing);
    }

    /**
     * The kinds accepted here match the ones that get a volume panel in setupVolumePanel; other
     * kinds drop the update.
     */
    public void onVolumeChanged (int max)
    {
        switch (playerKind) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                handler.post(new SetMaxProgressTask(this, max));
                break;
            default:
                break;
        }
    }

    public void onSubscribeData (SubscribeData subscribeData)
    {
        handler.post(new SetSubscribeDataTask(this, subscribeData));
    }

    public void onShowImage (String uri)
    {
        Log2.error(TAG, "notifyShowImage: uri=" + uri);
        handler.post(new PathUpdater(this, uri));
    }

    /**
     * A null contentsData is ignored, so the previous thumbnail, kind and content stay in effect.
     */
    public void onContentInfo (String thumbnail,
                               int playerKind,
                               ContentsData contentsData)
    {
        Log2.error(TAG, "notifyContentInfo: thumbnailUri=" + thumbnail + ", playerKind=" +
                playerKind);

        if (contentsData != null) {
            // Interaction is cleared and the three fields are written on the caller's thread; only
            // the redraw is posted to the main thread.
            getPlayerActivity().setInteracting(false);
            thumbnailUri = thumbnail;
            this.playerKind = playerKind;
            this.contentsData = contentsData;
            refreshDisplay();
        }
    }

    public void onPlayPosition (String elapsed, String total)
    {
        Log2.error(TAG, "notifyPlayPosition: position=" + elapsed + ", duration=" + total);

        // Only elapsed is checked here; a null total is passed on, and updatePlayPosition then
        // ignores the pair.
        if (elapsed != null) {
            handler.post(new TimeRangeUpdater(this, elapsed, total));
        }
    }

    public void onPlayingStateChanged (boolean isPlaying)
    {
        Log2.error(TAG, "onPlayingStateChanged: isPlaying=" + isPlaying);
        // Kinds 7 and 10 use a different task for play-state changes from every other kind.
        if ((playerKind != 7) &&
                (playerKind != 10)) {
            handler.post(new UpdateStateTask(this, isPlaying));
        } else {
            handler.post(new ConditionalRunTask(this, isPlaying));
        }
    }

    public void onPlayStopped ()
    {
        // Interaction is cleared synchronously before the position refresh is posted, as in
        // onPlaybackEnd and onError.
        getPlayerActivity().setInteracting(false);
        handler.post(new RefreshPositionTask(this));
    }

    public void onSeekChanged (int position)
    {
        // Seek updates are forwarded only for kinds 3 through 11, the same range as
        // onVolumeChanged.
        switch (playerKind) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                handler.post(new SetProgressTask(this, position));
                break;
            default:
                break;
        }
    }

    public void onStatusText (String title)
    {
        handler.post(new SetInfoTextTask(this, title));
    }

    public void onPlaybackEnd ()
    {
        getPlayerActivity().setInteracting(false);
        handler.post(new UpdateViewTask(this));
    }

    public void onError (int code)
    {
        Log2.error(TAG, "onError: error=" + code);
        getPlayerActivity().setInteracting(false);
        handler.post(new ShowViewTask(this));
    }

    /**
     * Returns NONE when the swipe icon view does not exist yet.
     */
    public DeviceType getSwipeShareIconType ()
    {
        DeviceType type =
                DeviceType.NONE;

        if (swipeShareIconView != null) {
            type = swipeShareIconView.getShowingIconType();
        }

        return (type);
    }

    public void onMediaChanged ()
    {
        handler.post(new ResetOverlayTask(this));
    }

    public void onPlayerClosed ()
    {
        handler.post(new DismissDialogTask(this));
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including the rebuild after an orientation change; the
        // infoDialog check prevents a duplicate dialog.
        showRemoteLoadingDialog(getPlayerActivity().getCurrentContent());
        // After a rebuild the new views are empty, so the state-driven redraw is posted to refill
        // them from the stored fields.
        if (orientationChanged) {
            refreshDisplay();
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Records the starting orientation so that onConfigurationChanged can tell a real rotation
        // from other configuration changes.
        orientation = getResources().getConfiguration().orientation;
        gestureDetector =
                new GestureDetector(getPlayerActivity(), gestureListener);
    }

    @Override
    public View onCreateView (LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState)
    {
        View view =
                inflater.inflate(R.layout.swipe_share_player_fragment, container, false);
        headerLayout =
                (RelativeLayout)view.findViewById(R.id.player_header);
        seekBarLayout =
                (LinearLayout)headerLayout.findViewById(R.id.player_seek_bar);
        playTimeSeekBar =
                (SeekBar)seekBarLayout.findViewById(R.id.play_time_seek_bar);
        // The seek bar starts disabled and is enabled only when updatePlayPosition parses a
        // positive duration.
        playTimeSeekBar.setEnabled(false);
        playTimeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        seekTimeText =
                (TextView)seekBarLayout.findViewById(R.id.seek_time);
        playTimeText =
                (TextView)seekBarLayout.findViewById(R.id.play_time);
        liveProgramText =
                (TextView)headerLayout.findViewById(R.id.text_live_view_program);

        dismissButton =
                (EffectImageButton)headerLayout.findViewById(R.id.btn_dismiss_player_screen);
        dismissButton.setOnClickListener(clickListener);
        doneButton =
                (EffectImageButton)headerLayout.findViewById(R.id.btn_done_player);
        doneButton.setOnClickListener(clickListener);
        imagePlayerLayout =
                (FrameLayout)view.findViewById(R.id.image_player_layout);
        audioPlayerLayout =
                (FrameLayout)view.findViewById(R.id.audio_player_layout);
        videoPlayerLayout =
                (FrameLayout)view.findViewById(R.id.video_player_layout);
        // The surface is not in any layout yet; setupVideoLayout or attachSurfaceToTuner later
        // moves it into a play area.
        surfaceView = new SurfaceView(getPlayerActivity());
        tunerPlayerLayout =
                (FrameLayout)view.findViewById(R.id.tuner_player_layout);
        imageView =
                (ImageView)imagePlayerLayout.findViewById(R.id.image_view);

        flickPanelView = (FlickPanelView)view.findViewById(
                R.id.layout_viera_remote_flick_panel_view);
        flickPanelView.setOnFlickPanelListener(flickPanelListener);
        swipeShareIconView = (SwipeShareIconView)view.findViewById(
                R.id.layout_swipe_share_flick_panel_view);
        swipeShareIconView.setOnSwipeShareEventListener(swipeShareEventListener);
        swipeShareIconView.setBaseActivity(getPlayerActivity());

        // The footer is looked up under the tuner layout, so it belongs to that player only and is
        // what updatePanelVisibility toggles for tuner content.
        tunerFooterLayout = (LinearLayout)tunerPlayerLayout.findViewById(R.id.player_footer);
        return view;
    }
}
