package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.DmsContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

import java.io.IOException;

/**
 * Plays a local video file like MediaPlayerLocalAudioFragment, with MediaPlayer on a SurfaceView
 * while the destination is LOCAL. While the destination is TV, it shows the file's MediaStore
 * thumbnail instead. The player is built by the surface's callback once the surface exists.
 */
public class MediaPlayerLocalVideoFragment extends MediaPlayerLocalAudioFragment {
	static final String TAG = MediaPlayerLocalVideoFragment.class.getSimpleName();

	MediaPlayer.OnInfoListener infoListener = new LocalVideoInfoListener(this);
	ActionCallback errorDialogCallback = new LocalVideoCallbackListener(this);

	Context context;
	SurfaceView surfaceView;
	ImageView thumbnailView;
	Bitmap thumbnail;
	DmsContentsData mediaItem;
	/** Set while the cannot-play dialog is up, so completion does not move on by itself. */
	boolean errorShown = false;

	public MediaPlayerLocalVideoFragment() {
		setSourceType(MediaSourceType.LOCAL_VIDEO);
		preparedListener = new LocalVideoPreparedListener(this);
		completionListener = new LocalVideoCompletionListener(this);
		errorListener = new LocalVideoErrorListener(this);
		progressHandler = new LocalVideoHandler(this);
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

	final void stopPlayback() {
		progressHandler.removeMessages(1);
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		setPlayState(PlaybackState.STOP);
		setPlayPauseEnabled(true);
	}

	/**
	 * Releases the player and removes its surface.
	 */
	@Override
	void dmcPlay() {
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

	/**
	 * Adds a new surface; its callback builds the player and loads the current item.
	 */
	@Override
	void removeContents() {
		surfaceView = new SurfaceView(context);
		surfaceView.getHolder().addCallback(new LocalVideoSurfaceCallback(this));
		thumbnailView.setVisibility(View.GONE);
		surfaceArea.addView(surfaceView);
	}

	@Override
	void setupViews(View view) {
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
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		audioView = inflater.inflate(R.layout.media_player_video_player_fragment,
				container, false);
		return audioView;
	}
}
