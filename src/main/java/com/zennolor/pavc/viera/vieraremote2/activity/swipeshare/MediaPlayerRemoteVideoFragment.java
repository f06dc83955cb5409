/*
 * Plays a remote video through LocalMediaPlayer on a SurfaceView, with a seek bar, a progress loop
 * and press-and-hold scanning. Unlike the recording player, it seeks in place with seekTo and does
 * no end detection of its own. progressHandler uses three message codes: 1 for the next progress
 * update, 2 for a backward scan step and 3 for a forward scan step. Scan state lives in the
 * scanning, scanStartTime, pausedTime, scanOffset and resumeProgress fields, which the scan-end
 * handlers clear. onPause releases everything, and onResume always builds a new surface.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.CompletionListener;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorListener;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;
import com.zennolor.pavc.viera.vieraremote2.common.PlayState;
import com.zennolor.pavc.viera.vieraremote2.common.PlayerCallback;
import com.zennolor.pavc.viera.vieraremote2.common.InfoListener;
import com.zennolor.pavc.viera.vieraremote2.common.LocalMediaPlayer;

public class MediaPlayerRemoteVideoFragment extends
		MediaPlayerRemotePlayerFragmentParent {
	private static final String TAG	= MediaPlayerRemoteVideoFragment.class.getSimpleName();


	LocalMediaPlayer player;
	SurfaceView surfaceView;
	Activity	activity;

	View fragmentView;



	/**
	 * True between a scan start and its matching end; the end handlers use it to tell a finished
	 * scan from an end event that had no start.
	 */
	boolean scanning;
	long scanStartTime;
	long pausedTime;
	long scanOffset				= 0;
	/**
	 * Position the player seeks to when a scan ends.
	 */
	int resumeProgress			= 0;

	Handler progressHandler  = new VideoProgressHandler(this);

	PlayerCallback eventListener = new VideoPlaybackListener(this);



	ErrorListener errorListener = new VideoConnectionErrorListener(this);



	CompletionListener progressListener = new VideoCompletionListener(this);


	InfoListener stateListener = new VideoProgressListener(this);

	private SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);




	private ActionCallback completionListener = new FinishCallback(this);


	public MediaPlayerRemoteVideoFragment() {
		setSourceType(MediaSourceType.REMOTE_VIDEO);
	}

	void initSurfaceView() {
		setTitleText(contentData.getTitle());
		surfaceView = new SurfaceView(activity);
		surfaceView.getHolder().addCallback(surfaceCallback);
		container.addView(surfaceView);
	}

	/**
	 * Each step is guarded, so this runs even when no player or surface was created; resetUi runs
	 * in every case.
	 */
	void releasePlayer() {
		if (player != null) {
			player.stop();
			player.release();
		}
		if (surfaceView != null) {
			container.removeView(surfaceView);
			surfaceView = null;
		}
		resetUi();
	}

	final void stopProgressUpdates() {
		progressHandler.removeMessages(1);
	}

	/**
	 * Writes the player position to the text and the bar, then queues itself again after 1000 ms.
	 * The removeMessages call first keeps only one loop running. There is no end-of-stream check
	 * here.
	 */
	final void updateProgress() {
		progressHandler.removeMessages(1);
		String progressTime = MediaUtils.formatDuration(player.getPosition());
		progressText.setText(progressTime);
		seekBar.setProgress(player.getPosition());
		progressHandler.sendEmptyMessageDelayed(1, 1000);
	}

	void setupViews(View v) {
		initTitleBar(v);
		initSeekBar(v);
		initBackButton(v);
		initPlayControls(v);
		setControlsVisible(true);
	}


	@Override
	public boolean onScanBackwardStart() {
		scanning = true;
		if (isPlaying()) {
			player.pause();
			stopProgressUpdates();
		}
		scanStartTime	= SystemClock.elapsedRealtime();
		scanOffset		= -1;
		progressHandler.sendEmptyMessageDelayed(2, 500);
		return false;
	}

	@Override
	public boolean onScanForwardStart() {
		scanning = true;
		if (isPlaying()) {
			player.pause();
			stopProgressUpdates();
		}
		scanStartTime	= SystemClock.elapsedRealtime();
		scanOffset		= -1;
		progressHandler.sendEmptyMessageDelayed(3, 500);
		return false;
	}

	@Override
	public int getNoImageResId() {
		return R.drawable.image_swipe_share_thumbnail_video;
	}


	@Override
	public boolean onStopRequested() {
		// After stopping, the UI reports PAUSE and shows the controls again.
		player.stop();
		updatePlaybackState(PlaybackState.PAUSE);
		setControlsVisible(true);
		return false;
	}

	@Override
	public boolean onStartTrackingTouch(SeekBar seekBar) {
		return super.onStartTrackingTouch(seekBar);
	}

	@Override
	public boolean onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		return super.onProgressChanged(seekBar, progress, fromUser);
	}

	@Override
	public boolean onStopTrackingTouch(SeekBar seekBar) {
		// Seeks the running player straight to the bar's position, without rebuilding it.
		player.seekTo(seekBar.getProgress());
		return super.onStopTrackingTouch(seekBar);
	}

	@Override
	public boolean onPlayRequested() {
		// Any state but paused reopens contentData's path and prepares it asynchronously; paused
		// just resumes. In both cases the progress loop starts and the state becomes PLAYING.
		if (player.getStatus() != PlayState.MEDIA_PLAY_PAUSED) {
			prepareDisplay();
			player.setDataSource(contentData.getPath());
			player.prepareAsync();
		} else {
			player.start();
		}
		updateProgress();
		updatePlaybackState(PlaybackState.PLAYING);
		setControlsVisible(false);
		return false;
	}

	@Override
	public boolean onPauseRequested() {
		player.pause();
		updatePlaybackState(PlaybackState.PAUSE);
		stopProgressUpdates();
		setControlsVisible(true);
		return false;
	}



	@Override
	public boolean onScanEndBackward() {
		if (scanning) {
			scanning = false;
			player.seekTo(resumeProgress);
			if (isPlaying()) {
				player.start();
				updateProgress();
			}
			scanStartTime = 0;
			scanOffset = 0;
			pausedTime = 0;
		} else {
			releasePlayer();
			initSurfaceView();
		}
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews(fragmentView);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.media_player_video_player_fragment, container, false);
		return fragmentView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the play state before releasePlayer stops the player; only MEDIA_PLAY_STARTED
		// counts as PLAYING.
		if (player != null)
			setPlayState(player.getStatus() == PlayState.MEDIA_PLAY_STARTED ? PlaybackState.PLAYING : PlaybackState.PAUSE);
		releasePlayer();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Builds the surface without checking the service state, unlike the recording and tuner
		// players.
		initSurfaceView();
	}

	/**
	 * Mirrors onScanEndBackward for a forward scan.
	 */
	@Override
	public boolean onScanEndForward() {
		if (scanning) {
			scanning = false;
			player.seekTo(resumeProgress);
			if (isPlaying()) {
				player.start();
				updateProgress();
			}
			scanStartTime = 0;
			scanOffset = 0;
			pausedTime = 0;
		} else {
			releasePlayer();
			initSurfaceView();
		}
		return false;
	}
}
