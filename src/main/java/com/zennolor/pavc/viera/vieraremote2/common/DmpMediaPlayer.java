/*
 * Plays media through a local MediaPlayer that reads an HTTP URL on localhost, and steers the
 * service side with synchronous DmpCommand messages sent through the shared ServiceController.
 * Calls follow create, setDisplay, setDataSource, prepareAsync, and each returns false when the
 * state field is wrong. When preparation finishes, playback starts at once. A VideoSizeWaiter then
 * polls through the handler, reading the package-private mediaPlayer, view and handler, until the
 * video size is known. It then moves the state to PREPARED and STARTED.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.xml.SeekMode;
import com.zennolor.pavc.viera.vieraremote2.HlsCompat;

import java.io.IOException;

public class DmpMediaPlayer extends PlayerBase implements MediaPlayer.OnCompletionListener
        , MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener
{

    /**
     * Null before create and after release. VideoSizeWaiter checks it to stop polling.
     */
    MediaPlayer mediaPlayer = null;
    private PlayState state = PlayState.MEDIA_PLAY_UNKNOWN;
    View view;
    private ServiceController service = ServiceController.getInstance();
    /**
     * Created on the constructing thread, so posted VideoSizeWaiter runs go to that thread's
     * Looper.
     */
    Handler handler = new Handler();

    public DmpMediaPlayer() {
    }

    @Override
    public void seekTo(int msec) {
        // Seeking goes to the service as command type 13 in time-based mode. The local MediaPlayer
        // is not seeked, and the send result is ignored.
        DmpCommand cmd = new DmpCommand();
        cmd.setCommandType(13);
        cmd.setSeekType(SeekMode.TIME_BASE);
        cmd.setTime(msec);
        service.sendSyncCommand(cmd);
    }

    @Override
    protected void setStatus(PlayState state) {
        com.zennolor.pavc.viera.log.Log2.debug("Mpeg2", "setStatus: " + state.toString());
        this.state = state;
    }

    @Override
    public boolean create() {
        boolean ret = false;
        com.zennolor.pavc.viera.log.Log2.debug("Mpeg2", "create");
        // Only a player with no MediaPlayer and state UNKNOWN can be created, so a second create
        // without release returns false.
        if (mediaPlayer != null) {
            return ret;
        }
        if (state != PlayState.MEDIA_PLAY_UNKNOWN) {
            return ret;
        }
        mediaPlayer = new MediaPlayer();
        if (mediaPlayer != null) {
            // Only the error listener is attached here. The prepared, completion and info
            // listeners are attached in setDataSource.
            mediaPlayer.setOnErrorListener(this);
            setStatus(PlayState.MEDIA_PLAY_INIT);
            ret = true;
        }

        return ret;
    }

    @Override
    public boolean setSize(long size) {
        DmpCommand cmd = new DmpCommand();
        cmd.setCommandType(8);
        cmd.setSize(size);
        // Returns the result of sending command type 8 with the size. No state check is made.
        return service.sendSyncCommand(cmd);
    }

    @Override
    public boolean setDisplay(View v) {
        boolean ret = false;
        com.zennolor.pavc.viera.log.Log2.debug("Mpeg2", "setDisplay");
        if (mediaPlayer == null) {
            return ret;
        }

        // A null or non-SurfaceView view detaches the display and reports success in any state.
        // Attaching a surface is allowed only in INIT.
        if (v == null || !(v instanceof SurfaceView)) {
            mediaPlayer.setDisplay(null);
            return true;
        }
        if (state != PlayState.MEDIA_PLAY_INIT) {
            return ret;
        }
        // Kept so VideoSizeWaiter can resize this view's height.
        view = v;
        SurfaceHolder holder = ((SurfaceView) v).getHolder();
        mediaPlayer.setDisplay(holder);
        ret = true;
        return ret;
    }

    public boolean setDocumentRoot(String docRoot) {
        DmpCommand cmd = new DmpCommand();
        cmd.setCommandType(20);
        cmd.setDocumentRoot(docRoot);
        return service.sendSyncCommand(cmd);
    }

    @Override
    public boolean prepareAsync() {
        boolean ret = false;
        com.zennolor.pavc.viera.log.Log2.debug("Mpeg2", "prepareAsyncToStart");
        if (mediaPlayer == null) {
            return ret;
        }
        // Checks only for INIT, because setDataSource does not change the state.
        if (state != PlayState.MEDIA_PLAY_INIT) {
            return ret;
        }

        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return ret;
        }

        setStatus(PlayState.MEDIA_PLAY_PREPARING);
        ret = true;
        return ret;
    }

    @Override
    public boolean setDataSource(String url) {
        boolean ret = false;
        com.zennolor.pavc.viera.log.Log2.debug("Mpeg2", "setDataSource");
        if (mediaPlayer == null) {
            return ret;
        }
        if (url == null) {
            return ret;
        }
        if (state != PlayState.MEDIA_PLAY_INIT) {
            return ret;
        }

        DmpCommand cmd = new DmpCommand();
        cmd.setCommandType(9);
        // Goes on unless the send fails and the command also reports no success. cmd.getPort()
        // then gives the port for the local URL.
        if (!service.sendSyncCommand(cmd) && !cmd.isSuccess()) {
            return ret;
        }

        String playUrl = String.format("http://localhost:%d/" + HlsCompat.getTempFileName(), cmd.getPort());
        try {
            cmd = new DmpCommand();
            cmd.setCommandType(10);
            cmd.setUrl(url);

            // The caller's url goes to the service as command type 10. MediaPlayer gets only the
            // localhost URL, and only after that command succeeds.
            if (service.sendSyncCommand(cmd) == true && cmd.isSuccess() == true) {
                mediaPlayer.setDataSource(playUrl);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnInfoListener(this);
                ret = true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public boolean start() {
        boolean ret = false;
        com.zennolor.pavc.viera.log.Log2.debug("Mpeg2", "start");

        if (mediaPlayer == null) {
            return ret;
        }
        // Only PAUSED or PREPARED may start. callback.onStart fires before MediaPlayer.start.
        if (!((state == PlayState.MEDIA_PLAY_PAUSED) || (state == PlayState.MEDIA_PLAY_PREPARED))) {
            return ret;
        }

        if (callback != null) {
            callback.onStart();
        }
        mediaPlayer.start();
        setStatus(PlayState.MEDIA_PLAY_STARTED);
        ret = true;
        return ret;
    }

    @Override
    public boolean pause() {
        boolean ret = false;
        com.zennolor.pavc.viera.log.Log2.debug("Mpeg2", "pause");
        if (mediaPlayer == null) {
            return ret;
        }
        // Allowed from STARTED or PREPARED. PREPARING is rejected, even after onPrepared has begun
        // playback.
        if (!((state == PlayState.MEDIA_PLAY_STARTED) || (state == PlayState.MEDIA_PLAY_PREPARED))) {
            return ret;
        }
        mediaPlayer.pause();
        setStatus(PlayState.MEDIA_PLAY_PAUSED);
        ret = true;
        return ret;
    }

    @Override
    public boolean stop() {
        boolean ret = false;
        com.zennolor.pavc.viera.log.Log2.debug("Mpeg2", "stop");
        if (mediaPlayer == null) {
            return ret;
        }

        DmpCommand cmd = new DmpCommand();
        cmd.setCommandType(12);
        // The service gets command type 12 first, with the same two-part test as setDataSource.
        if (!service.sendSyncCommand(cmd) && !cmd.isSuccess()) {
            return ret;
        }
        mediaPlayer.reset();
        // Back to INIT, so setDataSource and prepareAsync can run again on the same MediaPlayer.
        setStatus(PlayState.MEDIA_PLAY_INIT);
        if (callback != null) {
            callback.onStop();
        }
        ret = true;
        return ret;
    }

    @Override
    public boolean release() {
        com.zennolor.pavc.viera.log.Log2.debug("Mpeg2", "release");
        boolean ret = false;
        if (mediaPlayer == null) {
            return ret;
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        view = null;
        // Command type 21 is sent without checking its result. UNKNOWN then lets create run again.
        DmpCommand cmd = new DmpCommand();
        cmd.setCommandType(21);
        service.sendSyncCommand(cmd);
        setStatus(PlayState.MEDIA_PLAY_UNKNOWN);
        ret = true;
        return ret;
    }

    @Override
    public int getPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        // Always 0; this player reports no duration.
        return 0;
    }

    @Override
    public PlayState getStatus() {
        return state;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        com.zennolor.pavc.viera.log.Log2.debug("Mpeg2", "onError");
        if (errorListener != null) {
            errorListener.onError(what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion for
        // it.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean ret = false;
        if (infoListener != null) {
            infoListener.onInfo(what, extra);
            ret = true;
        }
        return ret;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        com.zennolor.pavc.viera.log.Log2.debug("Mpeg2", "onPrepared");
        // The state stays PREPARING, which start() would refuse, so MediaPlayer is started
        // directly. VideoSizeWaiter, first run after 100 ms, fires the callbacks and finishes the
        // state change.
        handler.postDelayed(new VideoSizeWaiter(this), 100);
        mediaPlayer.start();
    }

}
