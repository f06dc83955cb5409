package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.common.CompletionListener;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorListener;
import com.zennolor.pavc.viera.vieraremote2.common.InfoListener;
import com.zennolor.pavc.viera.vieraremote2.common.LocalMediaPlayer;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;
import com.zennolor.pavc.viera.vieraremote2.common.PlayState;
import com.zennolor.pavc.viera.vieraremote2.common.PlayerCallback;

/**
 * Plays music from the TV on the phone, like MediaPlayerRemoteVideoFragment without a surface,
 * and shows the album information.
 */
public class MediaPlayerRemoteAudioFragment extends MediaPlayerRemotePlayerFragmentParent {

	LocalMediaPlayer player;

	/** Set between a scan start and its end. */
	boolean scanning;
	long scanStartTime;
	long scanOffset = 0;
	/** Position a scan has reached; the scan end seeks there. */
	int scanPosition = 0;
	long lastScanStep = 0;

	final Handler progressHandler = new AudioProgressHandler(this);

	PlayerCallback eventListener = new AudioPlaybackListener(this);

	ErrorListener errorListener = new AudioConnectionErrorListener(this);

	CompletionListener progressListener = new AudioCompletionListener(this);

	InfoListener stateListener = new AudioProgressListener(this);

	ActionCallback completionListener = new AudioFinishListener(this);

	private View fragmentView;

	public MediaPlayerRemoteAudioFragment() {
		setSourceType(MediaSourceType.REMOTE_AUDIO);
	}

	private void createPlayer() {
		setAlbumInfo(content.getTitle(), content.getAlbumName(), content.getArtistName(), null);
		player = new LocalMediaPlayer();
		player.create();
		player.setCompletionListener(progressListener);
		player.setErrorListener(errorListener);
		player.setInfoListener(stateListener);
		player.setCallback(eventListener);
		if (getStartState() != PlaybackState.PAUSE) {
			startPlayback();
		}
	}

	private void releasePlayer() {
		stopProgressUpdates();
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		resetUi();
	}

	final void stopProgressUpdates() {
		progressHandler.removeMessages(1);
	}

	/**
	 * Reschedules itself every 1000 ms through message 1. Only one tick is kept pending.
	 */
	final void updateProgress() {
		progressHandler.removeMessages(1);
		positionText.setText(MediaUtils.formatDuration(player.getPosition()));
		progressBar.setProgress(player.getPosition());
		progressHandler.sendEmptyMessageDelayed(1, 1000);
	}

	private void setupViews(View v) {
		initTitleBar(v);
		initSeekBar(v);
		initBackButton(v);
		initPlayControls(v);
		bindAlbumViews(v);
		setControlsVisible(true);
	}

	private void startScan(int message) {
		scanning = true;
		if (isPlaying()) {
			player.pause();
			stopProgressUpdates();
		}
		scanStartTime = SystemClock.elapsedRealtime();
		scanPosition = progressBar.getProgress();
		lastScanStep = 0;
		progressHandler.sendEmptyMessageDelayed(message, 500);
	}

	private void endScan() {
		if (scanning) {
			scanning = false;
			player.seekTo(scanPosition);
			if (isPlaying()) {
				player.start();
				updateProgress();
			}
			scanStartTime = 0;
			scanOffset = 0;
			lastScanStep = 0;
		}
	}

	@Override
	public int getNoImageResId() {
		return R.drawable.image_swipe_share_thumbnail_audio;
	}

	@Override
	public boolean isScannable() {
		return true;
	}

	@Override
	public boolean onScanForwardStart() {
		// Forward steps are message 2 of the progress handler, backward steps message 3.
		startScan(2);
		return false;
	}

	@Override
	public boolean onScanBackwardStart() {
		startScan(3);
		return false;
	}

	@Override
	public boolean onScanEndForward() {
		endScan();
		return false;
	}

	@Override
	public boolean onScanEndBackward() {
		endScan();
		return false;
	}

	@Override
	public boolean onPlayRequested() {
		if (player.getStatus() != PlayState.MEDIA_PLAY_PAUSED) {
			prepareDisplay();
			player.setDataSource(content.getPath());
			player.prepareAsync();
		} else {
			player.start();
		}
		updatePlaybackState(PlaybackState.PLAYING);
		return false;
	}

	@Override
	public boolean onPauseRequested() {
		player.pause();
		stopProgressUpdates();
		updatePlaybackState(PlaybackState.PAUSE);
		return false;
	}

	@Override
	public boolean onStopRequested() {
		player.stop();
		stopProgressUpdates();
		updatePlaybackState(PlaybackState.PAUSE);
		return false;
	}

	@Override
	public boolean onStopTrackingTouch(SeekBar seekBar) {
		player.seekTo(seekBar.getProgress());
		return super.onStopTrackingTouch(seekBar);
	}

	@Override
	protected void onPlaybackCompleted() {
		stopProgressUpdates();
		super.onPlaybackCompleted();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.media_player_audio_player_fragment, container, false);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews(fragmentView);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The status is read before releasePlayer(), because that call stops the player.
		setPlayState(player.getStatus() == PlayState.MEDIA_PLAY_STARTED ? PlaybackState.PLAYING : PlaybackState.PAUSE);
		releasePlayer();
	}

	@Override
	public void onResume() {
		super.onResume();
		createPlayer();
	}
}
