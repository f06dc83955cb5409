/*
 * Bound and started Android service that owns one Player at a time, picked from the current
 * playlist item's media type and the playbackDevice value, and reports to registered
 * IPlayerServiceCallback clients. Most commands become numbered messages on a static handler
 * backed by a HandlerThread; startServiceThread creates that thread from onBind or onStartCommand,
 * and onDestroy releases it. setPlayerState is where a state change updates the application's
 * playing status, the foreground notification, audio focus and the callbacks. The PlaylistManager
 * singleton is guarded by synchronizing on it, and the callback list is guarded by synchronizing
 * on callbacks.
 */
package com.zennolor.pavc.viera.service.player;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.RemoteViews;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayerService extends Service implements PlayerBaseInterface {

	final static String TAG = PlayerService.class.getSimpleName();

	/**
	 * Static, so the thread and handler outlive a service instance; startServiceThread reuses them
	 * while the thread is alive.
	 */
	static HandlerThread handlerThread = null;
	static Handler handler = null;

	PlaylistManager contents = PlaylistManager.getInstance();
	Player player = null;
	/**
	 * With 1, createPlayer uses DirectPlayer, RemotePlayer or DelayedStartPlayer; with any other
	 * value it uses RemotePlayer2, TunerPlayer, ContentPlayer or LocalPlayer. Value 0 also turns
	 * on setImageVideoOnly, enables getMaxVolume and allows audio focus.
	 */
	int playbackDevice = 0;
	private int selectedIndex = 0;
	Point windowSize = null;
	private boolean notificationVisible = false;
	int playIndex = 1;
	int repeatCount = 0;
	boolean skipRequested = false;
	boolean contentChanged = false;
	/**
	 * registerCallback does not check for duplicates, so a callback added twice is notified twice,
	 * and each unregisterCallback removes only one occurrence.
	 */
	ArrayList callbacks = new ArrayList();

	private IPlayerServiceClientPlayerCmd clientCmdIf = null;

	boolean playerReady = false;
	boolean stopped = false;
	boolean serviceReleased = false;
	Object waitLock = new Object();

	/**
	 * Values as used here: 1 stopped, 2 playing, 3 paused.
	 */
	int playerState = 0;
	private AudioManager audioManager = null;
	private AudioFocusListener audioFocusListener = null;
	boolean notifyPending = false;

	private final IBinder binder = new PlayerBinder(this);
	private PlayerListener3 playerListener = new RemoteNotifier(this);

	/**
	 * The current content is read from the playlist under its lock and used in place of the
	 * argument. When no content is current, the player is finished and null is returned.
	 */
	Player createPlayer(ContentsData currentContent) {

		Log2.debug(TAG, "createPlayer: ");

		Player player = null;

		synchronized (contents) {
			currentContent = contents.getCurrentContent();
		}
		if (currentContent == null) {
			finishPlayer();
		} else {
			// A playing player is stopped even if it is about to be reused.
			if (this.player != null) {
				if (this.player.isPlaying()) {
					this.player.stop();
				}
			}
			// Each branch reuses the current player only if it is already of the needed class;
			// otherwise finishPlayer sets state 1 and clears the field before the singleton is
			// fetched.
			if (playbackDevice == 1) {
				switch (currentContent.getMediaType()) {
				case AUDIO:
					if (this.player != null && this.player instanceof DirectPlayer) {
						player = this.player;
						((AbstractPlayer2) player).handleRemoteApplication((VieraRemoteApplication) getApplication());
					} else {
						finishPlayer();
						player = DirectPlayer.getInstance();
						if (player != null) {
							((AbstractPlayer2) player).handleRemoteApplication((VieraRemoteApplication) getApplication());
						}
					}
					break;
				case VIDEO:
					if (this.player != null && this.player instanceof RemotePlayer) {
						player = this.player;
						((AbstractPlayer2) player).handleRemoteApplication((VieraRemoteApplication) getApplication());
					} else {
						finishPlayer();
						player = RemotePlayer.getInstance();
						if (player != null) {
							((AbstractPlayer2) player).handleRemoteApplication((VieraRemoteApplication) getApplication());
						}
					}
					break;
				case IMAGE:
					if (this.player != null && this.player instanceof DelayedStartPlayer) {
						player = this.player;
						((AbstractPlayer2) player).handleRemoteApplication((VieraRemoteApplication) getApplication());
					} else {
						finishPlayer();
						player = DelayedStartPlayer.getInstance();
						if (player != null) {
							((AbstractPlayer2) player).handleRemoteApplication((VieraRemoteApplication) getApplication());
						}
					}
					break;
				}
			} else {
				switch (currentContent.getMediaType()) {
				case AUDIO:
					if (this.player != null && this.player instanceof RemotePlayer2) {
						player = this.player;
					} else {
						finishPlayer();
						player = RemotePlayer2.getInstance();
					}
					break;
				case VIDEO:
					// For example, with device 0 and VIDEO content whose isTuner is true, any
					// non-TunerPlayer is finished and TunerPlayer.getInstance is used.
					showEmptyNotification();
					// Tuner and recorded video go to TunerPlayer; all other video goes to
					// ContentPlayer.
					if (currentContent.isTuner() || currentContent.isRec()) {
						if (this.player != null && this.player instanceof TunerPlayer) {
							player = this.player;
						} else {
							finishPlayer();
							player = TunerPlayer.getInstance();
						}
					} else {
						if (this.player != null && this.player instanceof ContentPlayer) {
							player = this.player;
						} else {
							finishPlayer();
							player = ContentPlayer.getInstance();
						}
					}
					break;
				case IMAGE:
					if (this.player != null && this.player instanceof LocalPlayer) {
						player = this.player;
					} else {
						finishPlayer();
						player = LocalPlayer.getInstance();
					}
					break;
				}
			}
			// Listener, command interface, window size and device are applied before setContent,
			// and they are applied again to a reused player.
			if (player != null) {
				player.setListener(playerListener);
				player.setPlayer(clientCmdIf);
				player.initialize(this, windowSize, playbackDevice);
				if (player instanceof TunerPlayer) {
					((TunerPlayer) player).getThumbnailPath(repeatCount);
				}
				player.setContent(currentContent);
			}
		}
		return player;
	}

	/**
	 * Builds a player notification only while notificationVisible is set, a player exists and the
	 * content does not match the playlist filter. State 3 shows the play icon, whose tap sends
	 * RequestService 12 (the play message). State 2 shows the pause icon with 13 (pause). Any
	 * other state shows the empty notification.
	 */
	void updateNotification(int state, ContentsData currentContent) {

		if (notificationVisible && player != null && !contents.matchesFilter(currentContent)) {
			PendingIntent pi = null;
			int resource = -1;
			Resources res = getResources();
			String playstate = null;
			Intent i = new Intent(this, PlayerService.class);

			switch (state) {
			case 3:
				playstate = res.getString(R.string.player_notify_state_pause);
				resource = R.drawable.player_notification_play;
				i.putExtra("RequestService", 12);
				// Both states use request code 1 with FLAG_UPDATE_CURRENT, so one PendingIntent is
				// reused and its extra is replaced.
				pi = PendingIntent.getService(this, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			case 2:
				playstate = res.getString(R.string.player_notify_state_play);
				resource = R.drawable.player_notification_pause;
				i.putExtra("RequestService", 13);
				pi = PendingIntent.getService(this, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			default:
				showEmptyNotification();
				return;
			}

			RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.player_notification);
			remoteView.setImageViewResource(R.id.play_control_button, resource);
			remoteView.setOnClickPendingIntent(R.id.play_control_button, pi);
			remoteView.setTextViewText(R.id.title_text, currentContent.getTitle());
			remoteView.setTextViewText(R.id.play_state_text, playstate);

			Notification.Builder builder = new Notification.Builder(getApplicationContext());
			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setContent(remoteView);
			builder.setContentIntent(null);

			Notification notification;
			// Notification.Builder.build exists only from API 16, so older releases use
			// getNotification.
			if (Build.VERSION.SDK_INT < 16) {
				notification = builder.getNotification();
			} else {
				notification = builder.build();
			}

			// Id 1 is shared with showEmptyNotification, so each call replaces the previous
			// foreground notification.
			startForeground(1, notification);
		} else {
			showEmptyNotification();
		}
	}

	void notifyShowImage(String path) {
		synchronized (callbacks) {
			IPlayerServiceCallback callback;
			for (Iterator iterator = callbacks.iterator(); iterator.hasNext();) {
				callback = (IPlayerServiceCallback) iterator.next();
				if (callback != null) {
					try {
						callback.notifyShowImage(path);
					} catch (RemoteException e) {
						Log2.traceWithThrowable(TAG, "notifyShowImage: RemoteException\n", e);
					}
				}
			}
		}
	}

	/**
	 * Does nothing when the state is unchanged. State 2 sets playing status 1; states 0 and 1 set
	 * it to 0; state 3 leaves it as it was.
	 */
	final void setPlayerState(int state) {
		if (playerState != state) {
			playerState = state;
			VieraRemoteApplication app2 = (VieraRemoteApplication) getApplication();
			if (playerState == 2) {
				app2.setPlayingStatus(1);
			} else if ((playerState == 0) || (playerState == 1)) {
				app2.setPlayingStatus(0);
			}
			ContentsData contentsData = null;
			synchronized (contents) {
				contentsData = contents.getCurrentContent();
			}
			updateNotification(state, contentsData);
			// audio focus is only held while non-image content plays on device 0
			if (playerState == 2 && getPlaybackDevice() == 0 && contentsData != null
					&& contentsData.getMediaType() != MediaType.IMAGE) {
				requestAudioFocus();
			} else {
				abandonAudioFocus();
			}
			notifyPending = false;
			notifyStateChanged(playerState);
		}
	}

	private void notifyStateChanged(int playerState) {
		synchronized (callbacks) {
			IPlayerServiceCallback callback;
			// A copy: on a stop a client may unregister its callback from within it.
			for (Iterator iterator = new ArrayList(callbacks).iterator(); iterator.hasNext();) {
				callback = (IPlayerServiceCallback) iterator.next();
				if (callback != null) {
					try {
						callback.onStateChanged(playerState);
					} catch (RemoteException e) {
						Log2.traceWithThrowable(TAG, "notifyOnStateChanged: RemoteException\n", e);
					}
				}
			}
		}
	}

	/**
	 * A non-null listener marks focus as held, so repeated calls do not request again. On a failed
	 * request the listener is dropped, so the next call retries.
	 */
	private void requestAudioFocus() {
		if (audioFocusListener == null) {
			audioFocusListener = new AudioFocusListener(this);
			int ret = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
			if (ret == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
				audioFocusListener = null;
			}
		}
	}

	final void abandonAudioFocus() {
		if (audioFocusListener != null) {
			audioManager.abandonAudioFocus(audioFocusListener);
			audioFocusListener = null;
		}
	}

	private int currentState() {
		return playerState;
	}

	/**
	 * Once releaseServiceThread has set serviceReleased, this does nothing for this instance. A
	 * live static thread is reused. A dead one is released first, and the flag is then set back to
	 * false before a new thread, handler, state 1 and message 1 are created.
	 */
	private void startServiceThread() {
		if (!serviceReleased) {
			if (handlerThread != null && handlerThread.isAlive()) {
				return;
			}
			if (handlerThread != null && !handlerThread.isAlive()) {
				releaseServiceThread();
			}
			serviceReleased = false;
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			Log2.debug(TAG, "createServiceThread: ");
			handlerThread = new HandlerThread("PlayerService");
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper(), new ServiceHandlerCallback(this));
			setPlayerState(1);
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Message 2 is queued before an alive thread is interrupted; for a dead thread only the static
	 * reference is dropped.
	 */
	private void releaseServiceThread() {

		Log2.debug(TAG, "releaseServiceThread: ");

		serviceReleased = true;

		abandonAudioFocus();

		audioManager = null;

		showEmptyNotification();

		finishPlayer();

		if (handler != null) {
			handler.sendEmptyMessage(2);
		}

		if (handlerThread != null && handlerThread.isAlive()) {
			handlerThread.interrupt();
		} else {
			handlerThread = null;
		}
	}

	/**
	 * Called after releaseServiceThread in onDestroy: it drops the player reference without
	 * finalizing it and returns to device 0, so image/video-only filtering is turned back on.
	 */
	private void resetState() {

		player = null;

		playerReady = false;

		playbackDevice = 0;

		contents = PlaylistManager.getInstance();
		contents.setImageVideoOnly(playbackDevice == 0);
	}

	/**
	 * Keeps the service in the foreground under id 1 with a blank Notification, replacing any
	 * player notification.
	 */
	final void showEmptyNotification() {
		Notification localNotification = new Notification();
		startForeground(1, localNotification);
	}

	/**
	 * Any queued message 17 is removed so only one is pending. The caller then blocks on waitLock
	 * until it is notified. The handler thread itself skips the wait, because it would block the
	 * loop that handles the message. An interrupt is logged, and the method returns.
	 */
	private void waitForCreatePlayer() {
		Log2.debug(TAG, "callCreatePlayer: ");
		if (handler != null) {
			// The lock is taken before queuing, so the handler's notify cannot come before the wait.
			synchronized (waitLock) {
				handler.removeMessages(17);
				handler.sendEmptyMessage(17);
				if (!Thread.currentThread().equals(handlerThread)) {
					try {
						waitLock.wait();
					} catch (InterruptedException e) {
						Log2.traceWithThrowable(TAG, "callCreatePlayer: ", e);
					}
				}
			}
		}
	}

	/**
	 * Steps back at most getCount times until createPlayer yields a player. A negative index from
	 * selectPrevious ends the search and reports the current select index instead. For example,
	 * with three items where the two previous ones yield no player, the third step is tried.
	 * Callbacks get onContentChanged(index), or onError(6) when no player was found.
	 */
	final void changePrevContent() {

		Log2.debug(TAG, "changePrevContent: ");

		boolean isPlaying = false;

		if (player != null) {
			isPlaying = player.isPlaying();
		}

		int index = -1;

		synchronized (contents) {
			for (int loop = 0; loop < contents.getCount(); loop++) {
				index = contents.selectPrevious();
				if (index < 0) {
					index = contents.getSelectIndex();
					break;
				}
				player = createPlayer(contents.getCurrentContent());
				if (player != null) {
					break;
				}
			}
		}

		if (player != null) {
			contentChanged = false;
		}

		synchronized (callbacks) {
			IPlayerServiceCallback callback;
			for (Iterator iterator = callbacks.iterator(); iterator.hasNext();) {
				callback = (IPlayerServiceCallback) iterator.next();
				if (callback != null) {
					try {
						if (player != null) {
							callback.onContentChanged(index);
						} else {
							callback.onError(6);
						}
					} catch (RemoteException e) {
						Log2.traceWithThrowable(TAG, "changePrevContent: RemoteException\n", e);
					}
				}
			}
		}

		// Playback restarts with prepare 1 only if the old player was not playing and the state is
		// still 2. A newly created player went through finishPlayer, which set state 1, so this
		// covers a reused player.
		if (!isPlaying && getPlayerServiceState() == 2 && player != null) {
			player.play(1);
		}
	}

	/**
	 * Mirror of changePrevContent using selectNext, with error code 7.
	 */
	final void changeNextContent() {

		Log2.debug(TAG, "changeNextContent: ");

		boolean isPlaying = false;

		if (player != null) {
			isPlaying = player.isPlaying();
		}

		int index = -1;

		synchronized (contents) {
			for (int loop = 0; loop < contents.getCount(); loop++) {
				index = contents.selectNext();
				if (index < 0) {
					index = contents.getSelectIndex();
					break;
				}
				player = createPlayer(contents.getCurrentContent());
				if (player != null) {
					break;
				}
			}
		}

		if (player != null) {
			contentChanged = false;
		}

		synchronized (callbacks) {
			IPlayerServiceCallback callback;
			for (Iterator iterator = callbacks.iterator(); iterator.hasNext();) {
				callback = (IPlayerServiceCallback) iterator.next();
				if (callback != null) {
					try {
						if (player != null) {
							callback.onContentChanged(index);
						} else {
							callback.onError(7);
						}
					} catch (RemoteException e) {
						Log2.traceWithThrowable(TAG, "changeNextContent: RemoteException\n", e);
					}
				}
			}
		}

		if (!isPlaying && getPlayerServiceState() == 2 && player != null) {
			player.play(1);
		}
	}

	/**
	 * Always ends with state 1 and cleared flags, even when no player exists.
	 */
	final void finishPlayer() {
		Log2.debug(TAG, "finishPlayer: ");
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.finalize();
			player = null;
		}
		playerReady = false;
		stopped = false;
		setPlayerState(1);
	}

	public IPlayerServiceClientPlayerCmd getClientCmdIf() {
		return clientCmdIf;
	}

	/**
	 * Sizes that are zero or negative in either dimension are ignored and leave the current
	 * windowSize in place.
	 */
	public void setWindowSize(int width, int height) {
		Log2.debug(TAG, "setWindowSize: width=" + width + ", height=" + height);
		if (width > 0 && height > 0) {
			windowSize = new Point(width, height);

			if (player != null) {
				player.setThumbnailSize(windowSize);
			}
		}
	}

	public void registerCallback(IPlayerServiceCallback callback) throws RemoteException {
		Log2.debug(TAG, "registerCallback: ");
		synchronized (callbacks) {
			callbacks.add(callback);
		}
	}

	/**
	 * Applied to the current player now; createPlayer applies it to later players.
	 */
	public void registerClientPlayerCmdIf(IPlayerServiceClientPlayerCmd ifc) {

		Log2.debug(TAG, "registerClientPlayerCmdIf: ");

		clientCmdIf = ifc;

		if (player != null) {
			player.setPlayer(clientCmdIf);
		}
	}

	public void setOnetimeOnly(boolean onetimeOnly) {
		Log2.debug(TAG, "setOnetimeOnly: ");
		synchronized (contents) {
			contents.setRepeat(onetimeOnly);
		}
	}

	/**
	 * The operation travels as arg1 of message 5; false is returned when no player exists.
	 */
	public boolean setVolume(int operation) {

		Log2.debug(TAG, "setVolume: volume=" + operation);

		boolean result = false;

		if (player != null) {
			result = handler.sendMessage(handler.obtainMessage(5, operation, 0));
		}

		return result;
	}

	/**
	 * Returns false, leaving selectedIndex unchanged, when the playlist rejects the list or the
	 * index. On success it blocks in waitForCreatePlayer and then forces state 1.
	 */
	public boolean setContentsListAndSelectIndex(List contentslist, int selectedIndex) {

		Log2.debug(TAG, "setContentsListAndSelectIndex: ");

		skipRequested = false;
		repeatCount = 0;
		synchronized (contents) {
			if (!contents.setContents(contentslist)) {
				return false;
			}
			if (!contents.selectContent(selectedIndex)) {
				return false;
			}
			this.selectedIndex = selectedIndex;
		}

		waitForCreatePlayer();
		setPlayerState(1);

		return true;
	}

	@Override
	public IBinder asBinder() {
		return binder;
	}

	/**
	 * A change of device finishes the current player. A player is then created only if none
	 * remains, so the same device with a live player keeps that player.
	 */
	public void setPlaybackDevice(int playbackDevice) {

		Log2.debug(TAG, "setPlaybackDevice: device=" + playbackDevice);

		skipRequested = false;
		repeatCount = 0;

		if (this.playbackDevice != playbackDevice) {
			finishPlayer();
		}

		this.playbackDevice = playbackDevice;

		synchronized (contents) {
			contents.setImageVideoOnly(this.playbackDevice == 0);
		}

		if (player == null) {
			player = createPlayer(contents.getCurrentContent());
		}
	}

	public void unregisterCallback(IPlayerServiceCallback callback) throws RemoteException {
		Log2.debug(TAG, "unregisterCallback: ");
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	/**
	 * Shows the empty notification when the current content matches the playlist filter; otherwise
	 * it rebuilds the notification for the current state.
	 */
	public void setNotificationVisibility(boolean isVisibility) {

		Log2.debug(TAG, "setNotificationVisibility: isVisibility=" + isVisibility);

		notificationVisible = isVisibility;

		ContentsData contentsData = null;

		synchronized (contents) {
			contentsData = contents.getCurrentContent();
		}

		if (contents.matchesFilter(contentsData)) {
			showEmptyNotification();
		} else {
			updateNotification(playerState, contentsData);
		}
	}

	/**
	 * Only on device 0 with a player; the reply is expected through message 3 on the handler
	 * thread.
	 */
	public boolean getMaxVolume() {

		Log2.debug(TAG, "getMaxVolume: ");

		boolean result = false;

		if (player != null && playbackDevice == 0) {
			result = handler.sendEmptyMessage(3);
		}

		return result;
	}

	/**
	 * When setSkipUnplayable returns false while playing, and the current content matches the
	 * filter, stop message 15 is queued.
	 */
	public void setSkipClientPlaybackContents(boolean skip) {

		Log2.debug(TAG, "setSkipClientPlaybackContents: ");

		synchronized (contents) {
			boolean update = contents.setSkipUnplayable(skip);
			if (!update && player != null && getPlayerServiceState() == 2
					&& contents.matchesFilter(contents.getCurrentContent())) {
				handler.sendEmptyMessage(15);
			}
		}
	}

	public boolean getVolume() {

		Log2.debug(TAG, "getVolume: ");

		if (player == null) {
			return false;
		}

		return handler.sendEmptyMessage(4);
	}

	/**
	 * false unless the handler thread is alive. prepare is remembered in playIndex and passed as
	 * arg1 of message 12.
	 */
	public boolean play(int prepare) {

		Log2.debug(TAG, "play: ");

		if (handlerThread == null || handler == null || !handlerThread.isAlive()) {
			return false;
		}

		playIndex = prepare;

		return handler.sendMessage(handler.obtainMessage(12, prepare, 0));
	}

	public int getPlaybackDevice() {
		return playbackDevice;
	}

	public boolean seek(int seekTime) {

		Log2.debug(TAG, "seek: seekTime=" + seekTime);

		if (handlerThread == null || handler == null || !handlerThread.isAlive()) {
			return false;
		}

		return handler.sendMessage(handler.obtainMessage(14, seekTime, 0));
	}

	public void getContentsList() {

		Log2.debug(TAG, "getContentsList: ");

		List list = null;
		synchronized (contents) {
			list = contents.getContents();
		}

		synchronized (callbacks) {
			IPlayerServiceCallback callback;
			for (Iterator iterator = callbacks.iterator(); iterator.hasNext();) {
				callback = (IPlayerServiceCallback) iterator.next();
				if (callback != null) {
					try {
						callback.onGetContentsList(list);
					} catch (RemoteException e) {
						Log2.traceWithThrowable(TAG, "getContentsList: RemoteException\n", e);
					}
				}
			}
		}
	}

	public void setPlayerOption(int status) {
		if (player != null) {
			player.onStatus(status);
		}
	}

	public int getContentsSelectIndex() {
		Log2.debug(TAG, "getContentsSelectIndex: ");
		synchronized (contents) {
			return contents.getSelectIndex();
		}
	}

	/**
	 * Maps 1, 2 and 3 to STOP, PLAYING and PAUSE; any other value, such as 0, is ignored.
	 */
	public void notifyClientPlayerState(int state) {

		Log2.debug(TAG, "notifyClientPlayerState: state=" + state);

		if (player != null) {
			PlayState contentPlayerState = null;
			switch (state) {
			case 1:
				contentPlayerState = PlayState.STOP;
				break;
			case 2:
				contentPlayerState = PlayState.PLAYING;
				break;
			case 3:
				contentPlayerState = PlayState.PAUSE;
				break;
			}

			if (contentPlayerState != null) {
				player.onClientStateChanged(contentPlayerState);
			}
		}
	}

	/**
	 * Queues message 6 after clearing the skip flag and repeat count; nextContent does the same
	 * with 7.
	 */
	public void prevContent() {

		Log2.debug(TAG, "prevContent: ");

		skipRequested = false;
		repeatCount = 0;
		handler.sendEmptyMessage(6);
	}

	public void nextContent() {

		Log2.debug(TAG, "nextContent: ");

		skipRequested = false;
		repeatCount = 0;
		handler.sendEmptyMessage(7);
	}

	public boolean pause() {

		Log2.debug(TAG, "pause: ");

		if (handlerThread == null || handler == null || !handlerThread.isAlive()) {
			return false;
		}

		return handler.sendEmptyMessage(13);
	}

	/**
	 * State 1 is set on the calling thread before message 15 is queued, so callbacks see the stop
	 * at once, and playIndex returns to 1.
	 */
	public boolean stop() {

		Log2.debug(TAG, "stop: ");

		skipRequested = false;
		repeatCount = 0;

		if (handlerThread == null || handler == null || !handlerThread.isAlive()) {
			return false;
		}

		setPlayerState(1);

		playIndex = 1;

		return handler.sendEmptyMessage(15);
	}

	public int getPlayerServiceState() {
		Log2.debug(TAG, "getPlayerServiceState: ");
		return currentState();
	}

	public boolean requestUpdate() {
		return handler.sendMessage(handler.obtainMessage(16));
	}

	@Override
	public IBinder onBind(Intent intent) {

		Log2.debug(TAG, "onBind: ");

		startServiceThread();

		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log2.debug(TAG, "onDestroy: ");

		releaseServiceThread();
		resetState();
	}

	/**
	 * The notification's PendingIntents arrive here with RequestService 12 or 13, which are queued
	 * as handler messages; a value of 0 queues nothing.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log2.debug(TAG, "onStartCommand: ");

		startServiceThread();

		// a sticky restart delivers a null intent
		int request = intent != null ? intent.getIntExtra("RequestService", 0) : 0;
		if (request != 0) {
			handler.sendEmptyMessage(request);
		}

		return START_STICKY;
	}

	/**
	 * Returning true makes the system call onRebind, not onBind, when clients bind again, so
	 * rebinding does not pass through startServiceThread.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		super.onUnbind(intent);

		Log2.debug(TAG, "onUnbind: ");

		return true;
	}
}
