/*
 * Shows a live tuner stream from the TV service on a SurfaceView, using live controls instead of a
 * seek bar. The fragment is its own surface callback. Each new surface gets a new DmpMediaPlayer,
 * which has its listeners wired, is pointed at a document-root directory under the app's files
 * dir, and starts playing at once. onPause releases the player and removes the surface; onResume
 * or a successful service connection adds a new surface, which starts the cycle again. Seeking and
 * scanning are reported as unsupported.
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
import android.widget.TextView;

import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorListener;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.common.PlayState;
import com.zennolor.pavc.viera.vieraremote2.common.PlayerCallback;
import com.zennolor.pavc.viera.vieraremote2.common.InfoListener;
import com.zennolor.pavc.viera.vieraremote2.common.DmpMediaPlayer;

import java.io.File;

public class MediaPlayerRemoteTunerFragment extends
		MediaPlayerRemotePlayerFragmentParent implements
		SurfaceHolder.Callback {
	private static final String TAG	= MediaPlayerRemoteTunerFragment.class.getSimpleName();


	private DmpMediaPlayer player;
	private View fragmentView;
	private SurfaceView surfaceView;
	private TextView programText;
	/**
	 * Used to run the connection-error runnable after onPlayRequested returns.
	 */
	private  Handler handler = new Handler();
	Activity activity;
	private PlayerCallback eventListener = new TunerPlaybackListener(this);

	private ErrorListener errorListener  = new TunerConnectionErrorListener(this);


	private InfoListener progressListener = new TunerProgressListener(this);

	private ActionCallback completionListener = new TunerFinishListener(this);

	public MediaPlayerRemoteTunerFragment() {
		setSourceType(MediaSourceType.REMOTE_TUNER);
	}

	/**
	 * Writes the title to programText, which setupViews looks up, so setupViews must have run
	 * before this.
	 */
	private void initSurfaceView() {
		surfaceView = new SurfaceView(activity);
		SurfaceHolder holder = surfaceView.getHolder();
         holder.addCallback(this);
		container.addView(surfaceView);
		programText.setText(contentData.getTitle());
	}

	/**
	 * Each step is guarded, so this can run before any player or surface exists; resetUi runs in
	 * every case.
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



	/**
	 * Hides the live-view layout and shows programText; programText is found through the activity
	 * rather than the inflated view v.
	 */
	private void setupViews(final View v) {
		initTitleBar(v);
		initLiveControls(v);
		initBackButton(v);
		liveViewLayout.setVisibility(View.GONE);
		programText = (TextView) activity.findViewById(R.id.text_live_view_program);
		programText.setVisibility(View.VISIBLE);
	}

	@Override
	public int getNoImageResId() {
		return R.drawable.image_swipe_share_thumbnail_tuner;
	}

	@Override
	public boolean onStopRequested() {
		return false;
	}

	@Override
	public boolean onServiceConnected(boolean success) {
		if (success) {
			initSurfaceView();
		}
		return false;
	}

	/**
	 * Any state but paused reopens contentData's path and prepares it asynchronously; paused just
	 * calls start. Unlike the recording player, the controls are left as they are.
	 */
	@Override
	public boolean onPlayRequested() {
		if (player.getStatus() != PlayState.MEDIA_PLAY_PAUSED) {
			prepareDisplay();
			if (player.setDataSource(contentData.getPath())) {
				player.prepareAsync();
			} else {
				handler.post(new TunerConnectionErrorRunnable(this));
			}
		} else {
			player.start();
		}
		return false;
	}

	@Override
	public boolean onPauseRequested() {
		// Only pauses; this player has no progress loop to stop.
		player.pause();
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
				R.layout.media_player_tuner_player_fragment, container, false);
		return fragmentView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Every pause drops the player and the surface; no stream position is kept.
		releasePlayer();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Otherwise onServiceConnected builds the surface once the service connects.
		if (ServiceController.getInstance().getState() == ServiceState.RUNNING) {
			initSurfaceView();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new player is made for every new surface, and its listeners are set before create is
		// called.
		player = new DmpMediaPlayer();
		player.setErrorListener(errorListener);
		player.setInfoListener(progressListener);
		player.setCallback(eventListener);
		player.create();
		// the stream is served from this directory
		String dir = activity.getFilesDir().toString() + "/" + "httpd_ts";
		File httpd_ts = new File(dir);
		// The result of mkdir is not checked, so a directory that already exists is simply reused.
		httpd_ts.mkdir();
		player.setDocumentRoot(dir);
		player.setDisplay(surfaceView);
		// Playback starts as soon as the surface exists, with no user action needed.
		onPlayRequested();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only detaches the display; the player itself is released by releasePlayer in onPause.
		player.setDisplay((View) null);
	}

	/**
	 * Live streams report that they can be neither seeked nor scanned.
	 */
	@Override
	public boolean isSeekable() {
		return false;
	}

	@Override
	public boolean isScannable() {
		return false;
	}
}
