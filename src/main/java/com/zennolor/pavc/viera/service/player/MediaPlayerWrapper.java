package com.zennolor.pavc.viera.service.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.zennolor.pavc.viera.log.Log2;

import java.io.IOException;

/**
 * This class wraps the MediaPlayer and keeps track of its state.
 */
public class MediaPlayerWrapper {
    /** Tag for logging. */
    static final String TAG = MediaPlayerWrapper.class.getSimpleName();
    
    /** Listener towards callback */
    PlayerListener listener = null;
    
    /** Internal media player state. Package visible for the listeners. */
    int state = 0x00000001;

    /** The pending start command */
    boolean startPending = false;
    
    
    /** MediaPlayer instance used for playback. */
    private MediaPlayer mediaPlayer = null;

    /** Listener on MediaPlayer once content is prepared. */
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

    /** Listener on MediaPlayer once content has ended playback. */
    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    /** Listener on MediaPlayer to catch any error the MediaPlayer gets. */
    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    /** Listener on MediaPlayer to catch any information the MediaPlayer gets. */
    private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);

    /** Listener on MediaPlayer which listens to the video size. */
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

    /**
     * Package visible constructor for wrapper.
     */
    MediaPlayerWrapper() { }
    
    /////////////////////////////////////////////////////////////////////////
    // wrapper functions
    /////////////////////////////////////////////////////////////////////////
    /**
     * Sets the data source as a path.
     * @param path the path of the content to set as a data source
     */
    private synchronized void setDataSource(String path) {
        // Only accepted in the value that reset sets. If setDataSource throws, the state stays
        // 0x00000001, so the prepareAsync that follows only logs. startPending is cleared here,
        // so a start requested earlier is dropped.
        Log2.error(TAG, "mp.mpSetDataSource: ");
        if (getMediaPlayer() != null) {
            if ((state == 0x00000001)) {
                startPending = false;
                try {
                    getMediaPlayer().setDataSource(path);
                    state = 0x00000002;
                } catch (IOException e) {
                    Log2.traceWithThrowable(TAG, "mp.mpSetDataSource: ", e);
                }
            } else {
                Log2.info(TAG, "mp.mpSetDataSource: " + "called in state " + state + ", error.");
            }
        }
    }

    /**
     * Method to access the mediaPlayer.
     * @return mediaPlayer or null if it wasn't created
     */
    private MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
    
    /**
     * Creates a new media player object and initializes its listeners.
     * If the player was already created once, a reset will be called on it.
     */
    void createMediaPlayer() {
        // An existing MediaPlayer is reset and reused, and its listeners stay attached. Only a new
        // one has the five listeners registered. Any pending start is cleared.
        Log2.error(TAG, "createMediaPlayer: ");
        startPending = false;
        if (getMediaPlayer() != null) {
            reset();
        } else {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        }
    }

    /**
     * Seeks to a time position.<br>
     * Works in following states: prepared, started, paused, playbackCompleted
     * @param msec the offset in milliseconds from the start to seek to
     */
    synchronized void seekTo(int msec) {
        Log2.error(TAG, "mp.mpSeekTo: msec=" + msec);
        if (getMediaPlayer() != null) {
            // The call is refused in 0x00000000 (set by release or an error), after reset or
            // setDataSource, while preparing, and after stop. A refused seek is only logged and
            // msec is dropped.
            if ((state == 0x00000000)
                || (state == 0x00000001)
                || (state == 0x00000002)
                || (state == 0x00000004)
                || (state == 0x00000040)) {
                Log2.info(TAG, "mp.mpSeekTo: " + "called in state " + state + ", error.");
            } else {
                getMediaPlayer().seekTo(msec);
            }
        }
    }

    /**
     * Sets the SurfaceHolder to use for displaying the playback.<br>
     * Works in any state, but be aware what you do and when.
     * @param sh surface holder to associate with the player
     */
    synchronized void setDisplay(final SurfaceHolder sh) {
        Log2.error(TAG, "mp.mpSetDisplay: mMpState=" + state);
        if (getMediaPlayer() != null) {
            // There is no state check, so the surface can be attached or detached at any point,
            // even before a data source is set.
            getMediaPlayer().setDisplay(sh);
        }
    }

    /**
     * Sets a listener towards the owner object of this MediaPlayer.
     * @param listener object to callback for (this)
     */
    void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the data source of the player wrapper and starts preparing.
     * @param proxyUrl the ProxyUrl to be set as the data Source
     */
    void setContent(String  proxyUrl) {
        Log2.error(TAG, "setContentsData: ");
        // prepareAsync only acts if setDataSource moved the state to 0x00000002, so a player
        // must exist in the reset value first.
        setDataSource(proxyUrl);
        prepareAsync();
    }

    /**
     * Releases all that was set so far of the media player and
     * sets it to null.
     */
    void releaseMediaPlayer() {
        Log2.error(TAG, "releaseMediaPlayer: ");
        // stop, reset and release each only log in the states they refuse, so this works from
        // any state. Afterwards the player is null and the state is 0x00000000 until
        // createMediaPlayer runs.
        startPending = false;
        if (mediaPlayer != null) {
            stop();
            reset();
            release();
        }
    }
    
    /**
     * Releases the full player.<br>
     * Works in following states: mostly any state, but be aware what you do and when.
     */
    synchronized void release() {
        Log2.error(TAG, "mp.mpRelease: ");
        if (getMediaPlayer() != null) {
            getMediaPlayer().release();
            // With the field null, every later wrapper call does nothing until createMediaPlayer
            // runs again.
            mediaPlayer = null;
            startPending = false;
            state = 0x00000000;
        }
    }

    /**
     * Resets the player.
     */
    synchronized void reset() {
        Log2.error(TAG, "mp.mpReset: ");
        startPending = false;
        if (getMediaPlayer() != null) {
            // Returns to 0x00000001 from any value, including the 0x00000000 that ErrorListener
            // leaves while the MediaPlayer still exists.
            getMediaPlayer().reset();
            state = 0x00000001;
        }
    }

    /**
     * Prepares the player asynchronously.<br>
     * Works in following states: initialized, stopped
     */
    synchronized void prepareAsync() {
        Log2.error(TAG, "mp.mpPrepareAsync: ");
        if (getMediaPlayer() != null) {
            // Accepts the values set by setDataSource and stop. The state becomes 0x00000004 at
            // once, and only onPrepared moves it on to 0x00000008.
            if ((state == 0x00000002)
                || (state == 0x00000040)) {
                getMediaPlayer().prepareAsync();
                state = 0x00000004;
            } else {
                Log2.info(TAG, "mp.mpPrepareAsync: " + "called in state " + state + ", error.");
            }
        }
    }

    /**
     * Returns the video height.<br>
     * Works in following states: prepared, started, paused, stopped, playbackCompleted
     * @return video height, or 0 if failed
     */
    synchronized int getVideoHeight() {
        int ret = 0;
        if (getMediaPlayer() != null) {
            // Returns 0 both when there is no player and when the state is refused, so 0 does not
            // tell these cases apart.
            if ((state == 0x00000000)
                || (state == 0x00000001)
                || (state == 0x00000002)
                || (state == 0x00000004)) {
                Log2.info(TAG, "mp.mpGetVideoHeight: "
                    + "called in state " + state + ", error.");
            } else {
                ret = getMediaPlayer().getVideoHeight();
            }
        }
        return ret;
    }

    /**
     * Returns the video width.<br>
     * Works in following states: prepared, started, paused, stopped, playbackCompleted
     * @return video width, or 0 if failed
     */
    synchronized int getVideoWidth() {
        int ret = 0;
        if (getMediaPlayer() != null) {
            // Returns 0 both when there is no player and when the state is refused.
            if ((state == 0x00000000)
                || (state == 0x00000001)
                || (state == 0x00000002)
                || (state == 0x00000004)) {
                Log2.info(TAG, "mp.mpGetVideoWidth: "
                    + "called in state " + state + ", error.");
            } else {
                ret = getMediaPlayer().getVideoWidth();
            }
        }
        return ret;
    }

    /**
     * Returns the duration of the current source.<br>
     * Works in following states: prepared, started, paused, stopped, playbackCompleted
     * @return duration in milliseconds, or -1 if failed
     */
    synchronized int getDuration() {
        int ret = -1;
        if (getMediaPlayer() != null) {
            // -1 means either that there is no player or that the state was refused.
            if ((state == 0x00000000)
                || (state == 0x00000001)
                || (state == 0x00000002)
                || (state == 0x00000004)) {
                Log2.info(TAG, "mp.mpGetDuration: "
                    + "called in state " + state + ", error.");
            } else {
                ret = getMediaPlayer().getDuration();
            }
        }
        return ret;
    }
    
    /**
     * Returns the current playback position.<br>
     * Works in any state except released and preparing.
     * @return current position in milliseconds, or negative value if failed
     */
    synchronized int getCurrentPosition() {
        int ret = -1;
        if (getMediaPlayer() != null) {
            // Refused only in 0x00000000 and 0x00000004. After reset or setDataSource the
            // MediaPlayer itself is queried.
            if ((state == 0x00000000)
                || (state == 0x00000004)) {
                Log2.info(TAG, "mp.mpGetCurrentPosition: "
                    + "called in state " + state + ", error.");
            } else {
                ret = getMediaPlayer().getCurrentPosition();
            }
        }
        return ret;
    }

    /**
     * Starts the player.<br>
     * In the initialized or stopped state it prepares first and starts once prepared;
     * while preparing the start is kept pending.
     */
    synchronized void start() {
        Log2.error(TAG, "mp.mpStart: ");
        if (getMediaPlayer() == null) {
            Log2.error(TAG, "mp.mpStart: " + "getMediaPlayer is null");
        } else {
            if (state == 0x00000000) {
                Log2.info(TAG, "mp.mpStart: "
                    + "called in state " + state + ", error.");
            } else {
                // From 0x00000002 or 0x00000040 the player is prepared first and the start is
                // marked pending. onPrepared then runs start again on a new thread. While
                // 0x00000004, only the flag is set.
                if ((state == 0x00000002)
                    || (state == 0x00000040)) {
                    prepareAsync();
                    startPending = true;
                } else if (state == 0x00000004) {
                    startPending = true;
                } else {
                    // In any other value the MediaPlayer is started directly, and the listener is
                    // told before the state becomes 0x00000010.
                    startPending = false;
                    getMediaPlayer().start();
                    if (listener != null) {
                        listener.setPlaying(true);
                    }
                    state = 0x00000010;
                }
            }
        }
    }

    /**
     * Pauses the player.<br>
     * Works in following states: started, paused, playbackCompleted
     */
    synchronized void pause() {
        Log2.error(TAG, "mp.mpPause: ");
        if (getMediaPlayer() != null) {
            // A repeated pause in 0x00000020 is accepted. After completion (0x00000080) the state
            // also becomes 0x00000020.
            if ((state == 0x00000010)
                || (state == 0x00000020)
                || (state == 0x00000080)) {
                getMediaPlayer().pause();
                state = 0x00000020;
            } else {
                Log2.info(TAG, "mp.mpPause: " + "called in state " + state + ", error.");
            }
        }
    }
    
    /**
     * Stops the player.<br>
     * Works in following states: prepared, started, paused, stopped, playbackCompleted
     */
    synchronized void stop() {
        Log2.error(TAG, "mp.mpStop: ");
        if (getMediaPlayer() != null) {
            if ((state == 0x00000000)
                || (state == 0x00000001)
                || (state == 0x00000002)
                || (state == 0x00000004)) {
                // A refused stop still clears startPending. A start waiting on a running prepare
                // is then dropped, and onPrepared leaves the state at 0x00000008.
                Log2.info(TAG, "mp.mpStop: " + "called in state " + state + ", error.");
                startPending = false;
            } else {
                getMediaPlayer().stop();
                // From 0x00000040, prepareAsync and start can prepare again without setting a
                // new data source.
                state = 0x00000040;
            }
        }
    }
}
