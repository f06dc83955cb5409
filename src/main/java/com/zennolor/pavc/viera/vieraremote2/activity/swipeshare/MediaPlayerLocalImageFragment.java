/*
 * Shows a local image scaled down to the display and keeps a slideshow flag for it, whether the
 * image stays on the phone or goes to the TV. slideShowHandler carries three delayed messages: 1
 * is the slideshow timer (10 s, or at once), 2 is a check posted after 500 ms with the flag in
 * arg1, and 3 is a 1 s message re-posted by the count helpers. updateSlideShow runs on resume and
 * when the fragment becomes visible. It redraws the image, then either follows the saved and TV
 * transport state or re-applies local play or pause. handleOrientation latches orientation
 * changes, which updateSlideShow handles once and then clears.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.DmsContentsData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;
import com.zennolor.pavc.viera.vieraremote2.view.TouchMode;

public class MediaPlayerLocalImageFragment extends MediaPlayerLocalPlayerFragmentParent {
	private static final String logTag = MediaPlayerLocalImageFragment.class.getSimpleName(); 
	private View imageView;
	/**
	 * Set by handleOrientation when the orientation differs; only dmcPlay clears it, after
	 * updateSlideShow has handled the change.
	 */
	private boolean orientationChanged = false;
	private boolean slideShowEnabled;
	private int lastOrientation;
	private final Handler slideShowHandler = new LocalImageHandler(this);
	
	int slideShowCount = 0;

	public MediaPlayerLocalImageFragment() {
		setSourceType(MediaSourceType.LOCAL_IMAGE);
	}

	final boolean syncPlaybackState() {
		Log2.info(logTag, "isSlideShow = " + slideShowEnabled);
		return slideShowEnabled;
	}

	/**
	 * Here removeContents only reports whether the destination is TV and changes nothing.
	 */
	private boolean removeContents() {
		return (getPlaybackDeviceType() == ShareDestination.TV);
	}

	private void dmcPlay() {
		orientationChanged = false;
	}

	private boolean dmcPause() {
		return orientationChanged;
	}

	/**
	 * The image is always redrawn first. On TV with the slideshow on, controls are disabled and
	 * the check is re-armed if the saved state is PLAYING; with the slideshow off, only the check
	 * is posted. Locally, the current state is re-applied through play or pause, which restarts or
	 * cancels the timer.
	 */
	private void updateSlideShow() {
		showContent(contentsData);
		if (removeContents()) {
			boolean isSlideShow = syncPlaybackState();
			if (isSlideShow) {
				setControlsEnabled(false);
				if (getSavedPlayState() == PlaybackState.PLAYING) {
					scheduleSlideShowCheck();
				}
				// only after an orientation change
				if (dmcPause() == true) {
					// A stopped state re-applies the current flag; a PLAYING TV transport re-arms
					// the 10 s timer. Clearing the latch means this block runs once per
					// orientation change.
					if (getPlayState() == PlaybackState.STOP) {
						applySlideShow(syncPlaybackState());
					}

					if (activity.getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.PLAYING) {
						scheduleSlideShowTimer();
					}
					resetSlideShowCount();
					dmcPlay();
				}
			} else {
				scheduleSlideShowCheck();
			}

		} else {
			if (getPlayState() == PlaybackState.PLAYING) {
				play();
			} else {
				pause();
			}
		}
	}

	private void cancelSlideShowCheck() {
		slideShowHandler.removeMessages(2);
	}

	private void scheduleSlideShowCheck() {
		// arg1 holds the flag as it was when posted: 1 for on, 0 for off.
		slideShowHandler.sendMessageDelayed(slideShowHandler.obtainMessage(2, syncPlaybackState() ? 1 : 0, 0), 500);
	}

	final void cancelSlideShowTimer() {
		slideShowHandler.removeMessages(1);
	}

	private void scheduleSlideShowTimer() {
		// Removing the message first keeps only one timer pending.
		slideShowHandler.removeMessages(1);
		slideShowHandler.sendEmptyMessageDelayed(1, 10000);
	}

	final void postSlideShowNow() {
		slideShowHandler.removeMessages(1);
		slideShowHandler.sendEmptyMessage(1);
	}

	final void resetSlideShowCount() {
		// Both this method and rescheduleSlideShow re-post message 3 at 1000 ms; only this one
		// also zeroes the count.
		slideShowCount = 0;
		slideShowHandler.removeMessages(3);
		slideShowHandler.sendEmptyMessageDelayed(3, 1000);
	}

	final void rescheduleSlideShow() {
		slideShowHandler.removeMessages(3);
		slideShowHandler.sendEmptyMessageDelayed(3,	1000);
	}

	private void cancelSlideShowCheckDelayed() {
		slideShowHandler.removeMessages(3);
	}

	private void setupViews(View view) {
		initTitleView(imageView);
		initProgressView(imageView);
		initControlView(imageView);
		initSlideView(imageView);
		initInfoView(imageView);
		initButtonView(imageView);
		// The info, seek and playback panels start hidden for images.
		infoPanel.setVisibility(View.GONE);
		seekPanel.setVisibility(View.GONE);
		playbackPanel.setVisibility(View.GONE);
		setPlayPauseEnabled(true);
		setControlsEnabled(true);

	}

	@Override
	public int getNoImageResId() {
		return R.drawable.image_swipe_share_thumbnail_image;
	}
	
	private void showContent(ContentsData contentsData) {
		DmsContentsData dmsData = (DmsContentsData) contentsData;
		String path = null;
		path = dmsData.getPath();
		setContent(path);
		this.showTitleAndDate(dmsData.getTitle(), dmsData.getDate());
	}

	@Override
	public boolean handleSubscribe(SubscribeData subscribeData) {
		if (subscribeData instanceof DmrTransportSubscribeData) {
			DmrTransportSubscribeData transportSubscribeData = (DmrTransportSubscribeData) subscribeData;
			if (syncPlaybackState()) {
				if (transportSubscribeData.getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.PLAYING) {
					scheduleSlideShowTimer();
				}
			}
		}
		return super.handleSubscribe(subscribeData);
	}

	private void setContent(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only outWidth and outHeight and returns no bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path,options);
		Point size = new Point();
		display.getSize(size);
		int screenWidth = size.x;
		int screenHeight = size.y;
		int widthTmp = 0;
		int heightTmp = 0;
		int ratio = 0;
		// A zero screen size leaves that axis at 0. If both axes are 0, the ratio is 0, which
		// BitmapFactory treats as 1, a full-size decode.
		if (screenWidth != 0) {
			widthTmp = options.outWidth / screenWidth + 1;
		}
		if (screenHeight != 0) {
			heightTmp = options.outHeight / screenHeight + 1;
		}
		// Integer division plus 1, taking the larger axis. For example, a 4000x3000 image on a
		// 1080x1920 display gives 4000/1080+1=4 and 3000/1920+1=2, so ratio 4 decodes about
		// 1000x750. An image exactly 1080 wide gets 2.
		ratio = Math.max(widthTmp,heightTmp);
		options.inJustDecodeBounds = false;
		options.inSampleSize = ratio;		
		Bitmap bitMap = BitmapFactory.decodeFile(path,options); 
		photoView.setImageBitmap(bitMap);
	}

	@Override
	public boolean onFlickAction(FlickAction flickAction, TouchMode touchMode) {
		// Only a single-touch up flick or drop on a LOCAL_IMAGE acts, and the method always
		// returns true. With the slideshow on, this class's onPageChanged runs. With it off, the
		// parent's runs, and because the state was just set to STOP, it transfers to the TV before
		// the controls are re-enabled.
		if (touchMode == TouchMode.SINGLE) {
			switch (getSourceType()) {
			case LOCAL_IMAGE:
				if (flickAction == FlickAction.FLICK_UP || flickAction == FlickAction.DROP_UP) {
					setPlayState(PlaybackState.STOP);
					if (syncPlaybackState()) {
						onPageChanged();
					} else {
						super.onPageChanged();
						setControlsEnabled(true);
					}
				}
				break;
			default:
				break;
			}
		}
		return true;
	}

	@Override
	public boolean onVisibilityChanged(boolean isVisible) {
		// Becoming hidden does nothing.
		if (isVisible) {
			updateSlideShow();
		}
		return false;
	}

	@Override
	public boolean isReady() {
		return false;
	}
	
	private void setSlideShow(boolean flag) {
		Log2.info(logTag, "setSlideShowFlag " + slideShowEnabled + " to " + flag);
		slideShowEnabled = flag;
	}
	
	void applySlideShow(boolean flag) {
		// With an inactive player, the state is set to STOP before the parent's onPageChanged, so
		// the parent takes its STOP branch and switches to the TV.
		if (!isPlayerActive()) {
			setPlayState(PlaybackState.STOP);
			super.onPageChanged();
		}
		if (flag == false) {
			onRemoteStop();
		}
	}
	
	@Override
	public boolean onSwitchBegin() {
		return false;
	}

	@Override
	public boolean onSwitchEnd() {
		return false;
	}
	
	@Override
	public boolean play() {
		setPlayPauseEnabled(false);
		
		// When the flag is off, the slide advances at once and the flag is set. When it is on, a
		// local image re-arms the 10 s timer; on TV, handleSubscribe re-arms it once the TV
		// reports PLAYING.
		if (!syncPlaybackState()) {
			postSlideShowNow();
			setSlideShow(true);
		} else {
			if (!removeContents()) {
				scheduleSlideShowTimer();
			}
		}
		setPlayState(PlaybackState.PLAYING);
		return super.play();
	}
	
	@Override
	public boolean pause() {
		setPlayPauseEnabled(true);
		// Pausing clears the flag and cancels the pending timer.
		setSlideShow(false);
		cancelSlideShowTimer();
		setPlayState(PlaybackState.PAUSE);
		return super.pause();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log2.error(logTag, "onActivityCreated " + savedInstanceState);
		setupViews(imageView);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		// Orientation is compared before the parent marks the configuration change.
		handleOrientation(configuration);
		super.onConfigurationChanged(configuration);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log2.error(logTag, "onCreate " + savedInstanceState);
		lastOrientation = getResources().getConfiguration().orientation;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log2.error(logTag, "onCreateView " + savedInstanceState);
		imageView = inflater.inflate(R.layout.media_player_image_player_fragment, container,
				false);
		return imageView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log2.error(logTag, "onDestroyView");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log2.error(logTag, "onPause");
	
		// All three handler messages are cancelled, so none fires while paused.
		cancelSlideShowCheck();
		cancelSlideShowTimer();
		cancelSlideShowCheckDelayed();
	
		// The flag is cleared only when isActivityFullscreen reports true.
		if (isActivityFullscreen()) {
			setSlideShow(false);
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		Log2.error(logTag, "onResume");
		// On TV the slideshow is refreshed only while the service is RUNNING; for a local image it
		// is always refreshed.
		if (removeContents()) {
			if (ServiceController.getInstance().getState() == ServiceState.RUNNING) {
				updateSlideShow();
			}
		} else { /* Contents is on local */
			updateSlideShow();
		}
	}

	private void handleOrientation(Configuration cfg) {
		int newOrientation = cfg.orientation;

		// The latch stays set until cleared: portrait to landscape and back to portrait leaves it
		// true. lastOrientation is always updated.
		if (newOrientation != lastOrientation && orientationChanged == false) {
			orientationChanged = true;
		}

		lastOrientation = newOrientation;
	}
	
	@Override
	public boolean onPageChanged() {
		// Unlike the parent's version, this does not check the play state. It switches to the TV
		// only while transferring, and starts the slideshow if it is off.
		if (isTransferring()) {
			switchToTv();
		}
		setControlsEnabled(false);
		if (!syncPlaybackState()) {
			postSlideShowNow();
			setSlideShow(true);
		}
		return false;
	}
	
	@Override
	public boolean onRemoteStop() {
		// Unlike the parent's version, no pause command is sent; only the slideshow state and its
		// messages are cleared.
		setControlsEnabled(true);
		setSlideShow(false);
		cancelSlideShowTimer();
		cancelSlideShowCheckDelayed();
		return false;
	}
}
