package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

/**
 * Base of the fragments that play TV content on the phone. It binds the header, seek bar and
 * controls, and turns the calls MediaPlayerActivity makes on every player fragment into the
 * request hooks of the remote players (play, pause, stop, seek bar, scan). The hooks handle
 * nothing by default.
 */
public abstract class MediaPlayerRemotePlayerFragmentParent extends MediaPlayerFragmentParent {

    /** The TV item being played, under both names the remote players use. */
    protected ContentsData contentData;
    protected ContentsData content;
    /** Area that takes the player's SurfaceView. */
    protected ViewGroup container;
    protected TextView progressText;
    protected SeekBar progressBar;
    protected View liveViewLayout;

    @Override
    public void setContentsData(ContentsData item) {
        super.setContentsData(item);
        this.contentData = item;
        this.content = item;
    }

    protected void setTitleText(String title) {
        this.setInfoFirst(title);
    }

    /** Header (done button, time seek bar, times), title and the surface area. */
    protected void initTitleBar(View parent) {
        this.bindHeaderViews(parent);
        this.bindInfoFirst(parent);
        this.bindSurfaceViews(parent);
        this.container = this.surfaceArea;
        this.progressText = this.seekTimeText;
        this.positionText = this.seekTimeText;
        this.durationText = this.playTimeText;
    }

    @Override
    protected void initSeekBar(View parent) {
        this.seekBar = this.timeSeekBar;
        this.progressBar = this.timeSeekBar;
    }

    protected void initBackButton(View parent) {
        this.bindTopViews(parent);
    }

    protected void initPlayControls(View parent) {
        this.bindBottomViews(parent);
    }

    protected void initLiveControls(View parent) {
        this.bindLiveViews(parent);
        this.liveViewLayout = this.liveViewInfo;
    }

    /** Shows or hides the header and the control bar. */
    protected void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        this.headerView.setVisibility(visibility);
        if (this.bottomView != null) {
            this.bottomView.setVisibility(visibility);
        }
    }

    /** Back to the start of the item after the player was released. */
    protected void resetUi() {
        if (this.seekBar != null) {
            this.seekBar.setProgress(0);
        }
        if (this.progressText != null) {
            this.progressText.setText(MediaUtils.formatDuration(0));
        }
    }

    /** The loading display stays until the player has prepared. */
    protected void prepareDisplay() {
        this.showLoading();
    }

    /** The surface is ready: playback is requested. */
    protected void startPlayback() {
        this.onPlayRequested();
    }

    /** Position handed over from the last pause of this fragment. */
    protected int getStartPosition() {
        return this.getPosition();
    }

    protected PlaybackState getStartState() {
        return this.getSavedPlayState();
    }

    protected void onPlaybackFinished() {
        this.updatePlaybackState(PlaybackState.STOP);
        this.setControlsVisible(true);
    }

    protected void onPlaybackCompleted() {
        this.onPlaybackFinished();
    }

    // ---- request hooks of the remote players ----

    public boolean onPlayRequested() {
        return false;
    }

    public boolean onPauseRequested() {
        return false;
    }

    public boolean onStopRequested() {
        return false;
    }

    public boolean onServiceConnected(boolean success) {
        return false;
    }

    public boolean onStartTrackingTouch(SeekBar seekBar) {
        return false;
    }

    public boolean onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        return false;
    }

    public boolean onStopTrackingTouch(SeekBar seekBar) {
        return false;
    }

    public boolean onScanForwardStart() {
        return false;
    }

    public boolean onScanBackwardStart() {
        return false;
    }

    public boolean onScanEndForward() {
        return false;
    }

    public boolean onScanEndBackward() {
        return false;
    }

    public boolean isScannable() {
        return false;
    }

    // ---- calls from MediaPlayerActivity and the seek bar listener ----

    @Override
    public boolean play() {
        return this.onPlayRequested();
    }

    @Override
    public boolean pause() {
        return this.onPauseRequested();
    }

    @Override
    public boolean onRemoteStop() {
        return this.onStopRequested();
    }

    /** MediaPlayerActivity passes true once the DLNA service is running. */
    @Override
    public boolean onVisibilityChanged(boolean connected) {
        return this.onServiceConnected(connected);
    }

    @Override
    public boolean pausePlayback() {
        return this.onScanForwardStart();
    }

    @Override
    public boolean pausePlaybackDelayed() {
        return this.onScanBackwardStart();
    }

    @Override
    public boolean resumePlayback() {
        return this.onScanEndForward();
    }

    @Override
    public boolean restartPlayback() {
        return this.onScanEndBackward();
    }

    @Override
    public boolean onSeekBarStart(SeekBar seekBar) {
        return this.onStartTrackingTouch(seekBar);
    }

    @Override
    public boolean onSeekBarProgress(SeekBar seekBar, int progress, boolean fromUser) {
        return this.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public boolean onSeekBarStop(SeekBar seekBar) {
        return this.onStopTrackingTouch(seekBar);
    }
}
