/*
 * Shows one TV photo scaled to the screen and runs a slideshow timer on uiHandler. Each onResume
 * requests the image again through ImageTaskQueue, with the display's width and height and the
 * no-image drawable as default; resultListener receives the outcome. Play arms message 1 after 10
 * seconds, while pause, stop and onPause remove it, so the slideshow moves on only while playing
 * and in the foreground.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ImageResizeRequest;
import com.zennolor.pavc.viera.vieraremote2.common.ImageTaskQueue;

/**
 * Shows a photo from the TV on the phone. The image is fetched and scaled to the screen through
 * the image task queue; while playing, the next item follows after 10 seconds.
 */
public class MediaPlayerRemoteImageFragment extends MediaPlayerRemotePlayerFragmentParent {

	final Handler uiHandler = new ImageHandler(this);

	private final ImageResultListener resultListener = new ImageResultListener(this);

	ImageView imageView;

	private View fragmentView;

	public MediaPlayerRemoteImageFragment() {
		setSourceType(MediaSourceType.REMOTE_IMAGE);
	}

	/**
	 * Keeps the slideshow going: the next item follows in 10 seconds.
	 */
	final void continuePlayback() {
		// Removing first keeps at most one step pending, so pressing play twice does not queue two
		// advances.
		uiHandler.removeMessages(1);
		uiHandler.sendEmptyMessageDelayed(1, 10000);
	}

	private void loadImage() {
		Point size = new Point();
		// The request asks for the full display size in pixels, for example 1080 by 1920 on a
		// portrait screen of that size.
		display.getSize(size);
		ImageResizeRequest request = new ImageResizeRequest();
		request.setPath(content.getPath());
		request.setWidth(size.x);
		request.setHeight(size.y);
		request.setDefaultImage(getNoImageResId());
		request.setListener(resultListener);
		// The loading display stays until the queued task reports back to resultListener.
		showLoading();
		ImageTaskQueue.getInstance().enqueue(request);
	}

	private void setupViews(View v) {
		initTitleBar(v);
		initSeekBar(v);
		initBackButton(v);
		initPlayControls(v);
		bindImageViews(v);
		// imagePlayer is set by bindImageViews, so this copy has to follow that call.
		imageView = imagePlayer;
		setTitleText(content.getTitle());
	}

	@Override
	public int getNoImageResId() {
		return R.drawable.image_swipe_share_thumbnail_image;
	}

	@Override
	public boolean onPlayRequested() {
		updatePlaybackState(PlaybackState.PLAYING);
		continuePlayback();
		return false;
	}

	@Override
	public boolean onPauseRequested() {
		uiHandler.removeMessages(1);
		updatePlaybackState(PlaybackState.PAUSE);
		return false;
	}

	@Override
	public boolean onStopRequested() {
		uiHandler.removeMessages(1);
		updatePlaybackState(PlaybackState.STOP);
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.media_player_image_player_fragment, container, false);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews(fragmentView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fresh item starts playing; a returning one keeps the state it had.
		if (getStartState() != PlaybackState.PAUSE) {
			setPlayState(PlaybackState.PLAYING);
		}
		// Loading on every resume fetches the image again when the fragment returns to the
		// foreground.
		loadImage();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Without this, the slideshow could advance while the fragment is not in the foreground.
		uiHandler.removeMessages(1);
	}
}
