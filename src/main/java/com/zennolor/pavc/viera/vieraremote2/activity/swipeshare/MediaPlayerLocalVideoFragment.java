package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.DmcCommand;
import com.zennolor.pavc.viera.service.data.DmsContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

import java.io.IOException;

/**
 * Plays a local video file with MediaPlayer on a SurfaceView while the destination is LOCAL. While
 * the destination is TV, it shows the file's MediaStore thumbnail and polls the TV for the
 * playback position, like MediaPlayerLocalAudioFragment.
 */
public class MediaPlayerLocalVideoFragment extends MediaPlayerLocalPlayerFragmentParent {
	static final String TAG = MediaPlayerLocalVideoFragment.class.getSimpleName();

	MediaPlayer.OnPreparedListener preparedListener = new LocalVideoPreparedListener(this);
	MediaPlayer.OnCompletionListener completionListener = new LocalVideoCompletionListener(this);
	MediaPlayer.OnErrorListener errorListener = new LocalVideoErrorListener(this);
	MediaPlayer.OnInfoListener infoListener = new LocalVideoInfoListener(this);
	ActionCallback errorDialogCallback = new LocalVideoCallbackListener(this);

	Context context;
	MediaPlayer mediaPlayer;
	SurfaceView surfaceView;
	ImageView thumbnailView;
	Bitmap thumbnail;
	DmsContentsData mediaItem;
	/** Set while the cannot-play dialog is up, so completion does not move on by itself. */
	boolean errorShown = false;
	long pauseStartTime;
	long pauseOffset = 0;
	long resumeOffset;
	int seekPosition = 0;
	boolean wasPaused;

	final Handler progressHandler = new LocalVideoHandler(this);

	private View videoView;

	public MediaPlayerLocalVideoFragment() {
		setSourceType(MediaSourceType.LOCAL_VIDEO);
	}

	/**
	 * Loads the current item into the player that LocalVideoSurfaceCallback has just built.
	 */
	final void prepareMediaPlayer() {
		mediaItem = (DmsContentsData) contentsData;
		try {
			mediaPlayer.setDataSource(mediaItem.getPath());
			mediaPlayer.prepareAsync();
			showLoading();
		} catch (IllegalArgumentException e) {
			Log2.warn(TAG, e.getMessage());
		} catch (IllegalStateException e) {
			Log2.warn(TAG, e.getMessage());
		} catch (IOException e) {
			Log2.warn(TAG, e.getMessage());
		}
	}

	final void onPlayerPrepared() {
		hideLoading();
	}

	final int getPlaybackPosition() {
		return getPosition();
	}

	final void startLocalPlayback() {
		play();
	}

	final boolean shouldPlayOnTv() {
		return getPlayState() == PlaybackState.PLAYING;
	}

	/**
	 * Position tick, every second through message 1: the local player's position, or a position
	 * request to the TV.
	 */
	final void playOnTv() {
		progressHandler.removeMessages(1);
		if (getPlaybackDeviceType() == ShareDestination.LOCAL) {
			if (mediaPlayer != null) {
				positionText.setText(MediaUtils.formatDuration(mediaPlayer.getCurrentPosition()));
				seekBar.setProgress(mediaPlayer.getCurrentPosition());
				progressHandler.sendEmptyMessageDelayed(1, 1000);
			}
		} else {
			DmcCommand command = new DmcCommand();
			command.setCommandType(9);
			command.setControlDevice(true);
			serviceController.sendCommand(command);
			progressHandler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	/**
	 * Lets the page change (message 4) start the item on the TV from the saved state.
	 */
	final void prepareTvPlayback() {
		progressHandler.sendEmptyMessageDelayed(4, 500);
	}

	final void stopPlayback() {
		progressHandler.removeMessages(1);
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		setPlayState(PlaybackState.STOP);
		setPlayPauseEnabled(true);
	}

	/**
	 * The file has played to its end (or its error was confirmed): the next item follows.
	 */
	final void onPlaybackFinished() {
		activity.skipToNextContent();
	}

	private void releasePlayer() {
		progressHandler.removeMessages(1);
		progressHandler.removeMessages(4);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (surfaceView != null) {
			surfaceArea.removeView(surfaceView);
			surfaceView = null;
		}
	}

	private void initSurfaceView() {
		surfaceView = new SurfaceView(context);
		surfaceView.getHolder().addCallback(new LocalVideoSurfaceCallback(this));
		thumbnailView.setVisibility(View.GONE);
		surfaceArea.addView(surfaceView);
	}

	private void setupViews(View view) {
		initTitleView(view);
		initProgressView(view);
		initControlView(view);
		initSeekBar(view);
		initButtonView(view);
		bindSurfaceViews(view);
		thumbnailView = altImage;
		setPlayPauseEnabled(true);
	}

	@Override
	public int getNoImageResId() {
		return R.drawable.image_swipe_share_thumbnail_video;
	}

	@Override
	public boolean play() {
		mediaPlayer.start();
		playOnTv();
		setPlayState(PlaybackState.PLAYING);
		setPlayPauseEnabled(false);
		return false;
	}

	@Override
	public boolean pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			progressHandler.removeMessages(1);
			setPlayState(PlaybackState.PAUSE);
			setPlayPauseEnabled(true);
		}
		return false;
	}

	@Override
	public boolean onPageChanged() {
		boolean b = super.onPageChanged();
		playOnTv();
		return b;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		videoView = inflater.inflate(R.layout.media_player_video_player_fragment,
				container, false);
		return videoView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews(videoView);
	}

	@Override
	public void onPause() {
		super.onPause();
		releasePlayer();
	}

	@Override
	public void onResume() {
		super.onResume();
		initSurfaceView();
	}
}
