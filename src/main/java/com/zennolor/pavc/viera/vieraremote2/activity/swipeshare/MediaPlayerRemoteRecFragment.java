/*
 * Plays a recorded programme from the TV service on a SurfaceView added to the container, with a
 * seek bar and a progress loop that runs once a second. Each lifecycle pause stops and releases
 * the player and removes the surface. onResume, or a successful service connection, adds a new
 * surface with RecSurfaceCallback registered on it. Seeking does not move the running player: the
 * new position is stored and the whole player and surface are rebuilt. The progress loop also
 * decides when playback has ended, either close to the seek bar's maximum or when the position
 * stops moving.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.CompletionListener;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorListener;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;
import com.zennolor.pavc.viera.vieraremote2.common.PlayState;
import com.zennolor.pavc.viera.vieraremote2.common.PlayerCallback;
import com.zennolor.pavc.viera.vieraremote2.common.InfoListener;
import com.zennolor.pavc.viera.vieraremote2.common.DmpMediaPlayer;

public class MediaPlayerRemoteRecFragment extends MediaPlayerRemotePlayerFragmentParent {
	private static final String TAG	= MediaPlayerRemoteRecFragment.class.getSimpleName();
	/**
	 * Position playback should begin from; set from the resume time in onCreate or from the seek
	 * bar in startAt.
	 */
	int startPosition	= 0;
	/**
	 * Added to the player's reported position in updateProgress to give the seek-bar position; the
	 * constructor sets it to 0.
	 */
	int positionOffset	= 0;
	DmpMediaPlayer player;
	SurfaceView surfaceView;
	Activity activity;
	private View fragmentView;
	
	/**
	 * Last position seen by updateProgress, and how many consecutive updates have returned that
	 * same value; together they detect a stalled stream.
	 */
	private int lastPosition;
	private int stalledCount;
	 /**
	  * Message code 1 on this handler is the queued progress update; stopProgressUpdates and
	  * updateProgress remove it before anything else, so at most one is pending.
	  */
	 private final Handler progressHandler = new RecHandler(this);
	 /**
	  * Handler on the creating thread, used to run the connection-error runnable after
	  * onPlayRequested returns instead of inside it.
	  */
	 private Handler handler = new Handler();
	PlayerCallback eventListener = new RecPlaybackListener(this);

	 ErrorListener errorListener = new RecConnectionErrorListener(this);

	CompletionListener progressListener = new RecCompletionListener(this);

	InfoListener stateListener = new RecProgressListener(this);

	  private SurfaceHolder.Callback surfaceCallback = new RecSurfaceCallback(this);

	private ActionCallback completionListener = new RecFinishListener(this);

	public MediaPlayerRemoteRecFragment() {
		setSourceType(MediaSourceType.REMOTE_REC);
		positionOffset = 0;
	}

	/**
	 * The title is set from contentData, then a fresh SurfaceView with surfaceCallback registered
	 * is added to the container. Callers run releasePlayer first so that only one surface is in
	 * the container.
	 */
	private void initSurfaceView() {
		setTitleText(contentData.getTitle());
		surfaceView = new SurfaceView(activity);
		surfaceView.getHolder().addCallback(surfaceCallback);
		container.addView(surfaceView);
	}

	/**
	 * Each step is guarded, so this can run before any player or surface has been created; resetUi
	 * runs in every case.
	 */
	private void releasePlayer() {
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
	 * Reads the player position plus positionOffset, updates the text and bar, and then either
	 * queues the next update in 1000 ms or ends playback. Example: with a maximum of 600000 and a
	 * reading of 598700, the gap of 1300 is under 1500, so the bar is set to 600000,
	 * onPlaybackFinished runs and no further update is queued.
	 */
	final void updateProgress() {
		// Drops any queued update, so calling this directly never leaves two update loops running.
		progressHandler.removeMessages(1);
		int progress = player.getPosition() + positionOffset;
		int progressMax = seekBar.getMax();
		Log2.error(TAG, String.format("position = %d, duration = %d", progress,
				progressMax));
		// a position that has not moved for 15 updates counts as the end
		if (progress == lastPosition) {
			stalledCount++;
			// With updates 1000 ms apart this is about 15 seconds without movement; forcing
			// progress to the maximum lets the check below end playback.
			if (stalledCount >= 15)
				progress = progressMax;
		} else {
			// Any movement resets the stall counter and records the new position.
			lastPosition = progress;
			stalledCount = 0;
		}
		// A gap of under 1500 to the maximum counts as finished, so a stream that stops just short
		// of its full length still completes.
		if (progressMax - progress < 1500) {
			progress = progressMax;
			String progressTime = MediaUtils.formatDuration(progress);
			progressText.setText(progressTime);
			seekBar.setProgress(progress);
			onPlaybackFinished();
		} else {
			String progressTime = MediaUtils.formatDuration(progress);
			progressText.setText(progressTime);
			seekBar.setProgress(progress);
			progressHandler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	/**
	 * Seeking rebuilds playback instead of seeking the current player: the target is stored and
	 * shown at once as progress text, then the player and surface are torn down and a new surface
	 * is added.
	 */
	private void startAt(int position) {
		startPosition = position;
		String progressTime = MediaUtils.formatDuration(startPosition);
		progressText.setText(progressTime);
		releasePlayer();
		initSurfaceView();
	}

	private void setupViews(final View v) {
		initTitleBar(v);
		initSeekBar(v);
		initBackButton(v);
		initPlayControls(v);
		setControlsVisible(true);
	}


	@Override
	public int getNoImageResId() {
		return R.drawable.image_swipe_share_thumbnail_rec;
	}

	@Override
	public boolean onStopRequested() {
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
		// Uses this.seekBar, the fragment's own bar, rather than the parameter, then restarts
		// playback from that position.
		startAt(this.seekBar.getProgress());
		return super.onStopTrackingTouch(seekBar);
	}

	@Override
	public boolean onServiceConnected(boolean success) {
		// Only a successful connection builds the surface; on failure nothing is set up here.
		if (success) {
			Log2.error(TAG, "onServiceConnected");
			initSurfaceView();
		}
		return false;
	}

	@Override
	public boolean onPlayRequested() {

		// In any state other than paused, the stream is reopened from contentData's path and
		// prepared asynchronously; when paused, start resumes it.
		if (player.getStatus() != PlayState.MEDIA_PLAY_PAUSED) {
			prepareDisplay();
			if (player.setDataSource(contentData.getPath())) {
				player.prepareAsync();
			} else {
				// If the data source is rejected, the error runnable is posted so it runs after
				// this call returns.
				handler.post(new RecConnectionErrorRunnable(this));
			}
		} else {
			player.start();
		}
		// Controls are hidden during playback and shown again by onPauseRequested.
		setControlsVisible(false);
		return false;
	}

	@Override
	public boolean onPauseRequested() {
		player.pause();
		stopProgressUpdates();
		setControlsVisible(true);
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
		// A resume time, when present, replaces the start position; parseHmsToMillis converts it.
		if (contentData.getResumeTime() != null)
			startPosition = MediaUtils.parseHmsToMillis(contentData
					.getResumeTime());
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
		// The play state is saved before releasePlayer stops the player; only MEDIA_PLAY_STARTED
		// counts as PLAYING, and every other status as PAUSE.
		if (player != null)
			setPlayState(player.getStatus() == PlayState.MEDIA_PLAY_STARTED ? PlaybackState.PLAYING : PlaybackState.PAUSE);
		releasePlayer();

	}

	@Override
	public void onResume() {
		super.onResume();
		// If the service is not running yet, the surface is built later by onServiceConnected
		// instead.
		if (ServiceController.getInstance().getState() == ServiceState.RUNNING) {
			Log2.error(TAG, "onResume running");
			initSurfaceView();
		}
	}
}
