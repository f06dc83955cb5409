/*
 * Plays content locally through a MediaPlayerWrapper on a SurfaceView while bound to
 * PlayerService, and reports play state and completion options back to that service. initialize
 * must run first: it stores the context, creates the media player (or stops and resets an existing
 * one), attaches the listener, binds the service and sends message 0 to a main-looper handler.
 * Surface work such as attaching the display and changing visibility is posted to the main looper,
 * so it runs after the calling method returns. finalize clears handler messages and the surface
 * callback, reports state 0, unbinds and releases the media player.
 */
package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zennolor.pavc.viera.log.Log2;

public class PlayerClient {

	final static String TAG = PlayerClient.class.getSimpleName();

	/**
	 * Set only by initialize; doBindPlayerService and doUnbindPlayerService dereference it, so
	 * neither may run before initialize.
	 */
	private Context context = null;
	PlayerService playerService = null;
	/**
	 * This class only clears the flag; doUnbindPlayerService skips unregistering and unbinding
	 * while it is false.
	 */
	boolean serviceBound = false;
	MediaPlayerWrapper mediaPlayer = null;
	SurfaceView surfaceView = null;
	boolean surfaceReady = false;
	boolean contentPending = false;
	int currentPosition = 0;
	int duration = 0;
	/**
	 * Runs on the main looper; initialize sends it message 0, and finalize drops every queued
	 * message and callback.
	 */
	Handler handler = new WaitReadyHandler(this, Looper.getMainLooper());
	SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

	IPlayerServiceClientPlayerCmd clientCmd = new PlayerControlProxy(this);

	private ServiceConnection serviceConnection = new PlayerServiceConnection2(this);

	private PlayerListener playerListener = new MediaEventAdapter(this);

	private void postShowView(View view) {
		if (view != null) {
			new Handler(Looper.getMainLooper()).post(new LayoutTask(this, view));
		}
	}

	boolean play(int prepare) {

		Log2.debug(TAG, "play: ");

		if (mediaPlayer == null)
			return false;
		mediaPlayer.start();
		return true;
	}

	/**
	 * contentPending is cleared even when no media player exists and false is returned. The
	 * surface attach is only posted, so it may run after setContent has already been called.
	 */
	boolean setContentUri(String uri) {

		Log2.debug(TAG, "setContentUri: uri=" + uri);

		contentPending = false;

		boolean result;

		if (mediaPlayer == null) {
			Log2.debug(TAG, "setContentUri: mMediaPlayerWrapper is null");
			result = false;
		} else {
			mpSetDisplay(surfaceView);
			mediaPlayer.setContent(uri);
			result = true;
		}

		return result;
	}

	final int getPosition() {
		return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
	}

	/**
	 * Stores the view at once but attaches it later on the main looper; a null view is recorded
	 * and still posted.
	 */
	void mpSetDisplay(SurfaceView view) {
		Log2.debug(TAG, "mpSetDisplay: view=" + (view != null));
		surfaceView = view;
		new Handler(Looper.getMainLooper()).post(new SurfaceAttachTask(this));
	}

	boolean seek(int bookmark) {
		Log2.debug(TAG, "seek: ");
		if (mediaPlayer == null)
			return false;
		mediaPlayer.seekTo(bookmark);
		return true;
	}

	final int getDuration() {
		return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
	}

	/**
	 * stop and releaseMediaPlayer pass 4, the value of View.INVISIBLE. Nothing is posted while no
	 * surface view is set.
	 */
	final void setSurfaceVisibility(int visibility) {
		if (surfaceView != null) {
			new Handler(Looper.getMainLooper()).post(new VisibilityTask(this, visibility));
		}
	}

	/**
	 * Dropped while playerService is null; otherwise the service hands the value to its current
	 * player's onStatus.
	 */
	final void onClientPlayerComplete(int playerOption) {
		Log2.trace(TAG, "onClientPlayerComplete: status=" + playerOption);
		if (playerService != null) {
			playerService.setPlayerOption(playerOption);
		}
	}

	/**
	 * State 3 reaches PlayerService.notifyClientPlayerState, which maps it to PlayState.PAUSE.
	 */
	final boolean pause() {
		Log2.debug(TAG, "pause: ");
		if (mediaPlayer == null) {
			return false;
		}
		mediaPlayer.pause();
		notifyClientPlayerState(3);
		return true;
	}

	final void notifyClientPlayerState(int playerState) {
		Log2.trace(TAG, "notifyClientPlayerState: state=" + playerState);
		if (playerService != null) {
			playerService.notifyClientPlayerState(playerState);
		}
	}

	/**
	 * Order: stop playback, hide the surface, report completion option 15, then report state 1,
	 * which the service maps to PlayState.STOP.
	 */
	final boolean stop() {

		Log2.debug(TAG, "stop: ");

		if (mediaPlayer == null) {
			return false;
		}

		mediaPlayer.stop();

		setSurfaceVisibility(4);

		onClientPlayerComplete(15);

		notifyClientPlayerState(1);

		return true;
	}

	/**
	 * The listener is detached before release, and the field is set to null, so later play, seek,
	 * pause and stop calls return false.
	 */
	private void releaseMediaPlayer() {

		setSurfaceVisibility(4);

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.setListener(null);
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void doBindPlayerService() {

		Log2.debug(TAG, "doBindPlayerService: ");

		if (!serviceBound) {
			context.bindService(new Intent(context, PlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * The service's command interface is cleared before unbinding; playerService must be non-null
	 * whenever serviceBound is true.
	 */
	private void doUnbindPlayerService() {

		Log2.debug(TAG, "doUnbindPlayerService: ");

		if (serviceBound) {
			playerService.registerClientPlayerCmdIf(null);
			context.unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	public void initialize(Context context, SurfaceView surface) {

		Log2.debug(TAG, "initialize: ");

		this.context = context;

		surfaceView = surface;
		if (surfaceView != null) {
			setSurfaceVisibility(View.INVISIBLE);
			mpSetDisplay(surfaceView);
		}

		contentPending = false;
		surfaceReady = false;

		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayerWrapper();
			mediaPlayer.createMediaPlayer();
		} else {
			mediaPlayer.stop();
		}

		// Reached for both a new and a reused player, so each initialize starts from a reset
		// player.
		mediaPlayer.reset();

		mediaPlayer.setListener(playerListener);

		doBindPlayerService();

		handler.sendEmptyMessage(0);
	}

	/**
	 * A null view is only stored: the old surface keeps surfaceCallback registered. A non-null
	 * view is hidden, the old surface loses its callback, and surfaceReady is cleared until the
	 * new surface reports back.
	 */
	public void setDisplay(SurfaceView view) {
		if (view == null) {
			Log2.debug(TAG, "setDisplay: view is null.");
			surfaceView = view;
		} else {
			view.setVisibility(View.INVISIBLE);
			if (surfaceView != null) {
				surfaceView.getHolder().removeCallback(surfaceCallback);
				surfaceView = null;
			}

			surfaceReady = false;

			mpSetDisplay(view);
		}
	}

	/**
	 * Overrides Object.finalize, so the garbage collector may run it in addition to explicit
	 * calls.
	 */
	@Override
	public synchronized void finalize() {

		Log2.debug(TAG, "finalize: ");

		handler.removeCallbacksAndMessages(null);

		contentPending = false;

		if (surfaceView != null) {
			surfaceView.getHolder().removeCallback(surfaceCallback);
			surfaceView = null;
		}

		surfaceReady = false;

		// State 0 is outside the 1 to 3 values the service maps, so the service's player receives
		// no state change from it.
		notifyClientPlayerState(0);

		doUnbindPlayerService();

		releaseMediaPlayer();
	}
}
