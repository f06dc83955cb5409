/*
 * Plays one content item either through a remote player reached over Binder (getPlayer) or, for
 * player type 4, through a MediaPlayerWrapper bridge, and turns their events into messages on the
 * progress-update handler. Three flags carry the load state: contentSet (URI accepted or bridge
 * prepared), bridgeLoading (bridge content requested but not yet prepared) and prepared (a client
 * state report has arrived). doBindDlnaService and doUnbindDlnaService simply return the first and
 * third. initialize or setContent clears all three, setContentsData starts loading, and play,
 * seek, pause and stop branch on the player type and these flags. ContentUriHandler and
 * PlayerCallbacks read and write the same flags from outside.
 */
package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Handler;
import android.os.RemoteException;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;


/**
 * コンテントの再生を行うプレイヤーの抽象クラス
 * 再生状況を通知する。
 * @see AbstractPlayer
 */
public abstract class AbstractPlayer3 extends AbstractPlayer {
	// ----< static variables >------------------------------------------------------------------------
	/** このクラス名 */
	static final String TAG = AbstractPlayer3.class.getSimpleName();

    // ----< private variables >-----------------------------------------------------------------------
	private MediaPlayerWrapper bridge = null;	//!< メディア再生クラス
	/** 再生コンテントURI */
	String contentUri = null;
	/**
	 * Offset in the same units as the current position; only getPosition adds it, and only for
	 * TunerPlayer.
	 */
	private int position = 0;
	private AudioManager audioManager = null;
	/**
	 * Set once a URI has been handed to the remote player or the bridge reported prepared; cleared
	 * by stop, setContent, initialize and a bridge error during loading.
	 */
	boolean contentSet = false;
	/**
	 * True between asking the bridge to load content and its onPrepared or onError; play and
	 * onDlnaBoundChanged check it to avoid loading twice.
	 */
	boolean bridgeLoading = false;
	/**
	 * Becomes true on the first onClientStateChanged and ends the ContentUriHandler poll; cleared
	 * only by initialize, setContent and finalize.
	 */
	private boolean prepared = false;
    /**
     * Message 0 on this handler starts the poll that waits for prepared.
     */
    private Handler handler = new ContentUriHandler(this);
    private PlayerListener listener2 = new PlayerCallbacks(this);

	// ----< public methods >--------------------------------------------------------------------------
	@Override
	public void initialize(Context context, Point screenSize, int thumbSize) {
		if (!isInitialized()) {
			super.initialize(context, screenSize, thumbSize);
		}
		// Reset on every call, even when already initialized, so a re-initialized player starts
		// with nothing loaded.
		this.prepared = false;
		this.contentSet = false;
		this.bridgeLoading = false;

		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Only a RemotePlayer2 gets a bridge; LocalPlayer and other subclasses keep bridge null.
		// The bridge is created once and reset on each later initialize.
		if (!(this instanceof LocalPlayer) && this instanceof RemotePlayer2) {
		    if (this.bridge == null) {
		    	this.bridge = new MediaPlayerWrapper();
		    	this.bridge.createMediaPlayer();
		    }
			this.bridge.reset();
			this.bridge.setListener(this.listener2);
		}
	}

	/** 最大ボリュームを通知 */
	@Override
	public boolean notifyDefaultDelay() {
		boolean ok = false;
		// Returns false when audioManager is null, that is before initialize or after finalize;
		// queryVolume and setVolume behave the same way.
		if (audioManager != null) {
			int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			notifyStatus(maxVol);
			ok = true;
		}
		return ok;
	}

	/**
	 * コンテントURI設定
	 * @param uri コンテントURI
	 */
	protected boolean setContentsData(MediaType mediaType, String uri) {
		boolean ok = false;
		Log2.error(TAG, "setContentsData: MediaType=" + mediaType + ", uri=" + uri);
		this.contentUri = uri;
		// Every type except 4 hands the URI to the remote player; type 4 loads it into the bridge
		// instead.
		if (getPlayerType() != 4) {
			if (mediaType == MediaType.VIDEO) {
			}
			if (getPlayer() != null) {
				try {
					getPlayer().setContentUri(contentUri);
					this.contentSet = true;
				} catch (RemoteException e) {
					Log2.traceWithThrowable(TAG, "setContentsData: ", e);
					// On a failed remote call no poll is started and false is returned.
					return ok;
				}
			}
			// Starts the ContentUriHandler poll even when no remote player exists yet; the handler
			// retries setContentUri until contentSet is true and keeps polling until prepared.
			getHandler().sendEmptyMessage(0);
			ok = true;
		} else {
			if (this.bridge != null) {
				this.contentSet = false;
				// Reset before setContent so the previous content is dropped; contentSet stays
				// false until PlayerCallbacks.onPrepared.
				this.bridge.reset();
				this.bridge.setContent(contentUri);
				this.bridgeLoading = true;
			}
			// Type 4 reports success even when no bridge exists.
			ok = true;
		}

		return ok;
	}

	/** 現在のボリュームを通知 */
	@Override
	public boolean queryVolume() {
		boolean ok = false;
		if (audioManager != null) {
			int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			notifyError(vol);
			ok = true;
		}
		return ok;
	}

	/** ボリューム設定 */
	@Override
	public boolean setVolume(int vol) {
		boolean ok = false;
		if (audioManager != null) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
			ok = true;
		}
		return ok;
	}

	/** シーク */
	@Override
	public boolean seek(int seekTime) {
		boolean ok = false;
		Log2.error(TAG, "seek: seekTime=" + seekTime);
		// No content gives false; an image has no timeline, so seeking one succeeds without doing
		// anything.
		if (getContent() == null) {
			//
		} else if (getContent().getMediaType() == MediaType.IMAGE) {
			ok = true;
		} else {
			if (getPlayerType() != 4) {
				if (getPlayer() != null) {
					try {
						// A remote player seeks by being played from seekTime.
						getPlayer().play(seekTime);
					} catch (RemoteException e) {
						Log2.traceWithThrowable(TAG, "seek: ", e);
						return ok;
					}
				}
			} else if (this.bridge != null) {
				this.bridge.seekTo(seekTime);
			}
			ok = true;
		}
		return ok;
	}

	@Override
	public void onStatus(int state) {
		Log2.error(TAG, "onClientPlayerCompletion: status=" + state);
		// Maps remote status codes to progress messages: 0 sends 2 (as onPlaybackCompleted does),
		// 1 sends -1, 2 sends -2 (as onMpError does), and 15 sends 0 unless the state is already
		// STOP. Other codes are ignored.
		switch (state) {
		case 0:
			getProgressUpdateHandler().sendEmptyMessage(2);
			break;
		case 1:
			getProgressUpdateHandler().sendEmptyMessage(-1);
			break;
		case 2:
			getProgressUpdateHandler().sendEmptyMessage(-2);
			break;
		case 15:
			if (getState() != PlayState.STOP) {
				getProgressUpdateHandler().sendEmptyMessage(0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean setContent(ContentsData contentsData) {
		super.setContent(contentsData);
		// Clears all load flags so the next play or poll loads the new item.
		this.prepared = false;
		this.contentSet = false;
		this.bridgeLoading = false;
		return true;
	}

	@Override
	public boolean play(int startPosition) {
		boolean ok = false;
		Log2.error(TAG, "play: ");
		// Checks run in order: no content or a type-2 player fails, and a player already playing
		// succeeds at once.
		if (getContent() == null) {
			// none
		} else if (getPlayerType() == 2) {
			// none
		} else if (getState() == PlayState.PLAYING) {
			ok = true;
		} else if (getPlayerType() != 4) {
			// Until the remote player exists and prepared is true, play is retried by posting
			// message 3 with startPosition in arg1 after 500 ms.
			if (getPlayer() == null || !doUnbindDlnaService()) {
				getProgressUpdateHandler().sendMessageDelayed(getProgressUpdateHandler().obtainMessage(3, startPosition, 0), 500);
				ok = true;
			} else {
				try {
					getPlayer().setVolume(startPosition);
					ok = true;
				} catch (RemoteException e) {
					Log2.traceWithThrowable(TAG, "play: ", e);
				}
			}
		}  else if (bridge == null) {
		} else if (this.bridgeLoading) {
			// While the bridge is still loading, play is retried the same way after 500 ms instead
			// of starting.
			getProgressUpdateHandler().sendMessageDelayed(getProgressUpdateHandler().obtainMessage(3, startPosition, 0), 500);
			ok = true;
		} else if (getState() == PlayState.STOP && !doBindDlnaService()){
			this.bridge.setContent(contentUri);
			this.bridgeLoading = true;
			getProgressUpdateHandler().sendMessageDelayed(getProgressUpdateHandler().obtainMessage(3, startPosition, 0), 500);
			ok = true;
		} else {
			// Bridge ready: start it and send progress message 1, the same message
			// onClientStateChanged sends for PLAYING.
			this.bridge.start();
			getProgressUpdateHandler().sendEmptyMessage(1);
			ok = true;
		}
		return ok;
	}

	@Override
	public boolean pause() {
		boolean ok = false;
		Log2.error(TAG, "pause: ");
		if (getContent() == null) {
			//none
		} else if (getPlayerType() == 2) {
			// A slideshow player only clears its update messages.
			clearSlideShowUpdates();
			ok = true;
		} else {
			// Progress messages are removed before the state check, so pausing a player that is
			// not playing still clears them.
			removeProgressMessages();
			if (getState() != PlayState.PLAYING) {
				ok = true;
			} else if (getPlayerType() != 4){
				if (getPlayer() != null) {
					try {
						getPlayer().pause();
					} catch (RemoteException e) {
						Log2.traceWithThrowable(TAG, "pause: ", e);
						return ok;
					}
				}
				ok = true;
			} else {
				if (bridge != null) {
					this.bridge.pause();
				}
				// Type 4 records PAUSE itself; the remote branch leaves the state unchanged here.
				setState(PlayState.PAUSE);
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * Returns the value stored by getThumbnailPath; getPosition adds it to the current position
	 * for TunerPlayer.
	 */
	public int getEmbeddedArtwork() {
		return this.position;
	}

	/**
	 * Stores the offset that getEmbeddedArtwork returns; initialize, setContent and finalize leave
	 * it unchanged.
	 */
	public void getThumbnailPath(int position) {
		this.position = position;
	}

	/**
	 * Whether recorded content is being recorded; TunerPlayer asks only for recordings. The
	 * players of this class have no recording, so false.
	 */
	public boolean isRecording() {
		return false;
	}

	@Override
	protected boolean onDlnaBoundChanged(boolean isConnect) {
		boolean ok = false;
		Log2.error(TAG, "onServiceConnected: isConnected=" + isConnect);
		ContentsData contentsData = getContent();
		if (contentsData == null) {
			//none
		} else if (getPlayerType() == 2) {
			//none
		} else if (getPlayerType() == 4) {
			// A connect event loads remote content into the bridge only when it is not playing,
			// not already loaded (contentSet) and not already loading. Local content and
			// disconnect events are ignored, yet type 4 still returns true.
			if (isConnect && !contentsData.isLocalContent() && !isPlaying()) {
				if (!doBindDlnaService() && !this.bridgeLoading && this.bridge != null) {
					this.bridge.setContent(contentUri);
					this.bridgeLoading = true;
				}
			}
			ok = true;
		}
		return ok;
	}

	@Override
	public boolean stop() {
		boolean ok = false;
		Log2.error(TAG, "stop: ");
		if (getContent() == null) {
			//none
		} else if (getPlayerType() == 2) {
			clearSlideShowUpdates();
			ok = true;
		} else {
			// Clears progress messages, every ContentUriHandler message (ending the poll) and load
			// messages before the player itself is stopped.
			removeProgressMessages();
			getHandler().removeCallbacksAndMessages(null);
			clearLoadMessages();
			if (getPlayerType() != 4) {
				if (getPlayer() != null) {
					try {
						getPlayer().stop();
					} catch (RemoteException e) {
						Log2.traceWithThrowable(TAG, "stop: ", e);
						return ok;
					}
				}
			} else {
				if (bridge != null) {
					this.bridge.stop();
				}
				if (getState() != PlayState.STOP) {
					// Message 0 is sent only on the transition into STOP, not on repeated stops.
					getProgressUpdateHandler().sendEmptyMessage(0);
				}
				setState(PlayState.STOP);
			}
			// Cleared on both paths, so the next type-4 play from STOP reloads the content.
			this.contentSet = false;
			ok = true;
		}
		return ok;
	}

	@Override
	public boolean getPosition() {
		boolean ok = false;
		int duration = 0;
		int currentPosition=0;
		// TunerPlayer never queries the duration.
		boolean withDuration = this instanceof TunerPlayer
				? false
				: true;
		// Type 2 reports nothing. Otherwise the position comes from the remote player's getVolume
		// and the length from its getPosition, or from the bridge for type 4. A missing remote
		// player still counts as success, with both values 0.
		if (getPlayerType() == 2) {
			//none
		} else if (getPlayerType() != 4) {
			if (getPlayer() != null) {
				try {
					currentPosition = getPlayer().getVolume();
					if (withDuration) {
						duration = getPlayer().getPosition();
					}
					ok = true;
				} catch (RemoteException e) {
					Log2.traceWithThrowable(TAG, "getPosition: ", e);
				}
			} else {
				ok = true;
			}
		} else {
			currentPosition =  this.bridge.getCurrentPosition();
			if (withDuration) {
				duration =  this.bridge.getDuration();
			}
			ok = true;
		}
		if (ok) {
			if (this instanceof TunerPlayer) {
				// For TunerPlayer the stored offset is added; for example, a reading of 5000 plus
				// an offset of 30000 gives 35000.
				currentPosition += getEmbeddedArtwork();
			}
			// Clamps to the known length: a duration of 60000 with a position of 61200 reports
			// 60000. A duration of 0 means unknown and clamps nothing.
			if (duration > 0 && duration < currentPosition) {
				currentPosition = duration;
			}
			String currentTimeString = formatTime(currentPosition);
			String durationString = getContent().getTime();
			// 長さが取れない場合はコンテント情報の時間を使う
			if (duration > 0 || durationString == null || durationString.isEmpty()) {
				durationString = formatTime(duration);
			}
			// TunerPlayer compares the formatted texts with String.compareTo, not the numbers, and
			// shows the length when the time text sorts after it.
			if (this instanceof TunerPlayer && currentTimeString.compareTo(durationString) > 0) {
				currentTimeString = new String(durationString);
			}
			notifyListenerPath(currentTimeString, durationString);
		}
		return ok;
	}

	@Override
	public void finalize() {
		// Tears down only an initialized player; the listener is detached before the media player
		// is released.
		if (isInitialized()) {
			super.finalize();
			this.prepared = false;
            this.contentSet = false;
            this.bridgeLoading = false;
            this.audioManager = null;
            // Removing every handler message ends any running ContentUriHandler poll.
            this.handler.removeCallbacksAndMessages(null);
            if (this.bridge != null) {
            	this.bridge.setListener(null);
            	this.bridge.releaseMediaPlayer();
            	this.bridge = null;
            }
		}
	}

    // ----< protected/private methods >---------------------------------------------------------------
	protected void setContentReady(boolean isReady) {
		this.contentSet = isReady;
	}

	/**
	 * Returns contentSet, which play, onDlnaBoundChanged and ContentUriHandler read.
	 */
	protected boolean doBindDlnaService() {
		return this.contentSet;
	}

	/**
	 * Returns prepared; once it is true, the ContentUriHandler poll stops and play may call the
	 * remote player.
	 */
	protected boolean doUnbindDlnaService() {
		return this.prepared;
	}

	protected Handler getHandler() {
		return this.handler;
	}

	protected void onVideoSizeChanged(int width, int height) {
		Log2.error(TAG, "onVideoSizeChanged: width=" + width + ", height=" + height);
	}

	protected void onPlaybackCompleted() {
		Log2.error(TAG, "onMpCompletion: ");
		getProgressUpdateHandler().sendEmptyMessage(2);
	}

	protected void onPlaybackPrepared() {
		Log2.error(TAG, "onMpPrepared: ");
	}

	protected boolean onMpError(int what, int extra) {
		Log2.error(TAG, "onMpError: what=" + what + ", extra=" + extra);
		// A failure while loading clears both load flags so that play or onDlnaBoundChanged can
		// load again. Every error sends progress message -2.
		if (this.bridgeLoading) {
			this.bridgeLoading = false;
			this.contentSet = false;
		}
		getProgressUpdateHandler().sendEmptyMessage(-2);
		return false;
	}

	protected boolean onMpInfo(int what, int extra) {
		Log2.error(TAG, "onMpInfo: what=" + what + ", extra=" + extra);
		return false;
	}

	@Override
	public void onClientStateChanged(PlayState state) {
		super.onClientStateChanged(state);
		Log2.error(TAG, "notifyClientPlayerState: state=" + state);
		// Any state report marks the client prepared, which ends the ContentUriHandler poll and
		// lets play call the remote player.
		this.prepared = true;
		if (state == PlayState.PLAYING) {
			getProgressUpdateHandler().sendEmptyMessage(1);
		} else if (state == PlayState.PAUSE) {
			// Pausing cancels any pending progress message 1.
			getProgressUpdateHandler().removeMessages(1);
		}
	}

	protected void releaseBridge() {
		// Releases the media player but keeps the bridge and its listener; finalize also releases
		// it, then detaches the listener and drops the bridge.
		if (bridge != null) {
			this.bridge.releaseMediaPlayer();
		}
	}
}
