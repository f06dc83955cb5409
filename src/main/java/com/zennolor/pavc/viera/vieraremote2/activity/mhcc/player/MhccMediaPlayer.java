/*
 * Wraps an Android MediaPlayer and coordinates it with a relay that is driven by synchronous
 * P2PCommand messages sent through ServiceController. setDataSource asks the service for a port,
 * hands it the remote source, and points MediaPlayer at a localhost url on that port. A status
 * field runs a small state machine (UNKNOWN, INIT, PREPARING, PREPARED, STARTED, PAUSED); each
 * method checks it and returns false when the state is wrong. The expected order is create,
 * setDisplay, setDataSource, prepareAsync. onPrepared then starts playback and hands over to
 * PlaybackStartChecker, which sets PREPARED and STARTED, while stop returns to INIT and release
 * returns to UNKNOWN.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.P2PCommand;
import com.zennolor.pavc.viera.service.xml.SeekMode;
import com.zennolor.pavc.viera.vieraremote2.HlsCompat;
import com.zennolor.pavc.viera.vieraremote2.common.PlayState;
import com.zennolor.pavc.viera.vieraremote2.common.PlayerBase;

import java.io.IOException;

public class MhccMediaPlayer extends PlayerBase implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = MhccMediaPlayer.class.getSimpleName();

    /**
     * Package-private so PlaybackStartChecker can poll its playing state and video size; it is
     * null before create and after release.
     */
    MediaPlayer mediaPlayer = null;
    private PlayState status = PlayState.MEDIA_PLAY_UNKNOWN;
    private ServiceController commandService = ServiceController.getInstance();
    /**
     * Runs PlaybackStartChecker's 100 ms polling on the thread that constructed this player.
     */
    Handler handler = new Handler();
    /**
     * Set only when setDisplay attaches a SurfaceView in INIT. PlaybackStartChecker resizes this
     * view once the video size is known.
     */
    View displayView;

    /**
     * This is the only writer of status, and PlaybackStartChecker also calls it to mark PREPARED
     * and STARTED.
     */
    @Override
    protected void setStatus(final PlayState pState) {
        Log2.trace(TAG, "setStatus: " + pState.toString());
        status = pState;
    }

    @Override
    public boolean create() {
        Log2.trace(TAG, "create");
        boolean result = false;
        if (mediaPlayer == null && status == PlayState.MEDIA_PLAY_UNKNOWN) {
            mediaPlayer = new MediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.setOnErrorListener(this);
                setStatus(PlayState.MEDIA_PLAY_INIT);
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean setDisplay(final View v) {
        Log2.trace(TAG, "setDisplay");
        boolean result = false;
        if (mediaPlayer == null) {
            return result;
        }
        if (v == null || !(v instanceof SurfaceView)) {
            mediaPlayer.setDisplay(null);
            result = true;
        } else if (status == PlayState.MEDIA_PLAY_INIT) {
            displayView = v;
            SurfaceHolder surfaceHolder = ((SurfaceView) v).getHolder();
            mediaPlayer.setDisplay(surfaceHolder);
            P2PCommand command = new P2PCommand();
            command.setCommandType(9);
            commandService.sendSyncCommand(command);
            result = true;
        }
        return result;
    }

    /**
     * Returns only whether the send succeeded; the command's own isSuccess flag is not checked.
     */
    public boolean setDocumentRoot( final String rootPath ) {
        P2PCommand command = new P2PCommand();
        command.setCommandType(8);
        command.setDocumentRoot(rootPath);
        return commandService.sendSyncCommand(command);
    }

    @Override
    public boolean prepareAsync() {
        Log2.trace(TAG, "prepareAsyncToStart");
        boolean result = false;
        if (mediaPlayer != null && status == PlayState.MEDIA_PLAY_INIT) {
            try {
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return result;
            }
            setStatus(PlayState.MEDIA_PLAY_PREPARING);
            result = true;
        }
        return result;
    }

    @Override
    public boolean setDataSource(final String source) {
        Log2.trace(TAG, "setDataSource url=" + source);
        boolean result = false;
        if (mediaPlayer != null && source != null && status == PlayState.MEDIA_PLAY_INIT) {
            // start content server
            P2PCommand command = new P2PCommand();
            command.setCommandType(4);
            if (commandService.sendSyncCommand(command) && command.isSuccess()) {
                String url = String.format("http://localhost:%d/" + HlsCompat.getTempFileName(), command.getPort());
                try {
                    command = new P2PCommand();
                    command.setCommandType(5);
                    command.setUrl(source);
                    if (commandService.sendSyncCommand(command) && command.isSuccess()) {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.setOnPreparedListener(this);
                        mediaPlayer.setOnCompletionListener(this);
                        mediaPlayer.setOnInfoListener(this);
                        result = true;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public boolean start() {
        Log2.trace(TAG, "start");
        boolean result = false;
        if (mediaPlayer != null && (status == PlayState.MEDIA_PLAY_PAUSED || status == PlayState.MEDIA_PLAY_PREPARED)) {
            if(callback!=null) {
                callback.onStart();
            }
            mediaPlayer.start();
            setStatus(PlayState.MEDIA_PLAY_STARTED);
            result = true;
        }
        return result;
    }

    @Override
    public boolean pause() {
        Log2.trace(TAG, "pause");
        boolean result = false;
        if (mediaPlayer != null && (status == PlayState.MEDIA_PLAY_STARTED || status == PlayState.MEDIA_PLAY_PREPARED)) {
            mediaPlayer.pause();
            setStatus(PlayState.MEDIA_PLAY_PAUSED);
            result = true;
        }
        return result;
    }

    @Override
    public boolean stop() {
        Log2.trace(TAG, "stop");
        boolean result = false;
        if (mediaPlayer != null) {
            P2PCommand command = new P2PCommand();
            command.setCommandType(6);
            if (commandService.sendSyncCommand(command) || command.isSuccess()) {
                mediaPlayer.reset();
                setStatus(PlayState.MEDIA_PLAY_INIT);
                if(callback!=null) {
                    callback.onStop();
                }
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean release() {
        Log2.trace(TAG, "release");
        if (mediaPlayer == null) {
            return false;
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        displayView = null;
        P2PCommand command = new P2PCommand();
        command.setCommandType(11);
        commandService.sendSyncCommand(command);
        command.setCommandType(10);
        commandService.sendSyncCommand(command);
        setStatus(PlayState.MEDIA_PLAY_UNKNOWN);

        return true;
    }

    @Override
    public int getPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public PlayState getStatus() {
        return status;
    }

    @Override
    public void seekTo(final int position) {
        P2PCommand command = new P2PCommand();
        command.setCommandType(7);
        command.setSeekType(SeekMode.TIME_BASE);
        command.setTime(position);
        commandService.sendSyncCommand(command);
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        if(completionListener!=null) {
            completionListener.onCompletion();
        }
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        Log2.trace(TAG, "onError");
        if (errorListener != null) {
            errorListener.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
        boolean result = false;
        if(infoListener!=null) {
            infoListener.onInfo(what, extra);
            result = true;
        }
        return result;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        Log2.trace(TAG, "onPrepared");
        handler.postDelayed(new PlaybackStartChecker(this), 100);
        mediaPlayer.start();
    }
}
