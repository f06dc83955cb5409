/*
 * Plays a TV audio item through a LocalMediaPlayer that initSurfaceView builds at once, with
 * title, album and artist shown above the controls. Play either prepares the item's path
 * asynchronously or, when the player reports a paused state, resumes it. Scanning pauses the
 * player, lets the progress handler step from the seek bar's value, and seeks once at the scan's
 * end.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.LocalMediaPlayer;
import com.zennolor.pavc.viera.vieraremote2.common.PlayState;

/**
 * Plays music from the TV on the phone, like MediaPlayerRemoteVideoFragment without a surface,
 * and shows the album information.
 */
public class MediaPlayerRemoteAudioFragment extends MediaPlayerRemoteVideoFragment {

	/** Position a scan has reached; the scan end seeks there. */
	int scanPosition = 0;
	/**
	 * Cleared to 0 whenever a scan starts or ends.
	 */
	long lastScanStep = 0;

	public MediaPlayerRemoteAudioFragment() {
		setSourceType(MediaSourceType.REMOTE_AUDIO);
		progressHandler = new AudioProgressHandler(this);
		eventListener = new AudioPlaybackListener(this);
		errorListener = new AudioConnectionErrorListener(this);
		progressListener = new AudioCompletionListener(this);
		stateListener = new AudioProgressListener(this);
	}

	/**
	 * No surface to wait for: the player is built at once, and plays unless it was left paused.
	 */
	@Override
	void initSurfaceView() {
		setAlbumInfo(content.getTitle(), content.getAlbumName(), content.getArtistName(), null);
		// A fresh player is built on each call; the hooks below use player without a null check,
		// so they need initSurfaceView to have run since the last releasePlayer.
		player = new LocalMediaPlayer();
		player.create();
		player.setCompletionListener(progressListener);
		player.setErrorListener(errorListener);
		player.setInfoListener(stateListener);
		player.setCallback(eventListener);
		// A saved PAUSE state leaves the player idle until play is pressed; any other state starts
		// playback at once.
		if (getStartState() != PlaybackState.PAUSE) {
			startPlayback();
		}
	}

	@Override
	void releasePlayer() {
		// Progress updates stop before the parent's release, and the field is then cleared so the
		// next initSurfaceView builds a new player.
		stopProgressUpdates();
		super.releasePlayer();
		player = null;
	}

	@Override
	void setupViews(View v) {
		super.setupViews(v);
		bindAlbumViews(v);
	}

	private void startScan(int message) {
		scanning = true;
		if (isPlaying()) {
			player.pause();
			stopProgressUpdates();
		}
		scanStartTime = SystemClock.elapsedRealtime();
		// The scan moves on from the seek bar's current value; a bar at 30000 starts scanPosition
		// at 30000.
		scanPosition = progressBar.getProgress();
		lastScanStep = 0;
		// The first scan step comes 500 ms after the scan starts.
		progressHandler.sendEmptyMessageDelayed(message, 500);
	}

	private void endScan() {
		if (scanning) {
			scanning = false;
			// The player seeks only here, at the scan's end, not at each step.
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
		// Any status other than paused loads the item again from its path; prepareAsync returns
		// before the player is ready, so the loading display goes up first.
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
}
