/*
 * Drives tuner and recording playback by sending numbered DmpCommand requests to a DLNA service
 * and reacting to that service's callbacks. Setting content, or the DLNA binding coming up, calls
 * prepareDataSource, which hands off to PlayerHandler. That handler sets the document root and,
 * for recordings, the total size and seek position. It then sets the player port and data source,
 * and reports result 1 if a step fails. The port it gets back is kept in the port field and used
 * to build contetUrl. For live-view tuner content, a browse reply with a new update id is posted
 * as LiveViewUpdateTask, and DMS subscribe events post LiveViewSubscribeTask.
 */
package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.RemoteException;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.data.DmsSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.xml.SeekMode;

import java.util.ArrayList;

/**
 * The Class TunerPlayer.
 */
public class TunerPlayer extends AbstractPlayer3 {
    
    /** The log tag. */
    private static final String sLogTag2 = TunerPlayer.class.getSimpleName();
    
    /** The port. */
    protected int port = 0;
    
    /** The contet url. */
    protected String contetUrl = null;

    /**
     * Instantiates a new tuner player.
     */
    private TunerPlayer() {
    }
    


    /**
     * Prepare data source.
     */
    private void prepareDataSource() {
        Log2.error(sLogTag2, "setDataSource: ");
        // With no content or no path there is nothing to stream, so failure result 1 is reported
        // and PlayerHandler is not started.
        if (getContent() == null || getContent().getPath() == null) {
            notifyPlayerResult(1);
        } else {
            // The setup itself runs in PlayerHandler.handleMessage, which re-posts itself every
            // 100 ms until the DLNA service is bound.
            mHandler2.sendEmptyMessage(0);
        }

    }


    /**
     * Finalizes the current instance and creates a new TunerPlayer.
     *
     * @return the new instance of TunerPlayer
     */
    public static Player getInstance() {        
        // One player is kept in the shared instance field. The old one is finalized first, which
        // stops it, clears its handler messages, releases its remote player and stops its threads.
        if(instance != null){
            instance.finalize();
        }
        instance = new TunerPlayer();
        
        return instance;
    }
    

    /**
     * Initialize.
     *
     * @param applicationContext the application context
     * @param window the window
     * @param type the type
     */
    @Override
    public void initialize(Context applicationContext, Point window,int type) {
        Log2.error(sLogTag2, "initialize: ");
        // A playing player is stopped before the base class initializes it again.
        if(isPlaying()){
            stop();
        }
         super.initialize(applicationContext, window, type);
        // An IllegalStateException from stopping threads is swallowed so that initialization still
        // reaches stopListener.
        try {
            stopThreads();
        } catch (IllegalStateException e) {
        }
        stopListener();
    }

 

   
    /**
     * Dmp set content total byte.
     *
     * @param totalbyte the content size
     * @return true, if sets the content total bytes
     */
    protected boolean setContentTotalBytes(long totalbyte) {
        Log2.error(sLogTag2, "dmpSetContentTotalByte: ");
        DmpCommand cmd = new DmpCommand();
        // Type 8 carries the total size. PlayerHandler sends it only for recorded content, parsed
        // from getContentSize with Long.parseLong, before it seeks.
        cmd.setCommandType(8);
        cmd.setSize(totalbyte);
        return sendSyncDlnaCommand(cmd);
    }



    /* (non-Javadoc)
     * @see com.zennolor.pavc.viera.service.player.AbstractPlayer3#onDlnaEvent(com.zennolor.pavc.viera.service.DlnaCommand, java.lang.Object)
     */
    @Override
    protected boolean onDlnaEvent(DlnaCommand dlnaCommand, Object content) {
        if (dlnaCommand instanceof DmpCommand) {
            DmpCommand cmd = (DmpCommand) dlnaCommand;
            // Only DMP commands are examined, and every path returns false.
            switch (cmd.getCommandType()) {
            // Type 0 is the type that setContentId sends.
            case 0:
                Log2.error(sLogTag2, "onServiceResponse: DMP_COMMAND_TYPE_BROWSE_META_DATA");
                // LiveView
                if (getContent().isLiveView()
                        && getContent().isTuner()) {
                    // The payload is cast to a list of DmpContentsData, and only its first entry
                    // is read.
                    DmpContentsData data = (DmpContentsData) ((ArrayList<DmpContentsData>)content).get(0);
                    if(data != null){
                        String newId = data.getLiveViewUpdateId();
                        // An update is posted only when a stored non-empty id differs from a
                        // non-empty new id. For example, stored "" then "A" posts nothing, "A"
                        // then "B" posts, and "B" then "B" posts nothing.
                        if (liveViewUpdateId != null && !liveViewUpdateId.equals("")
                                && !liveViewUpdateId.equals(newId)
                                && newId.length() > 0) {
                            // notifyContentChanged is run through the main handler rather than on
                            // the thread that delivered the event.
                            getMainHandler().post(
                                    new LiveViewUpdateTask(this, data));
                        }
                        // The new id is stored even when nothing was posted, so the first reply
                        // only sets the baseline.
                        liveViewUpdateId = newId;
                    }
                }
                break;
            default:
                break;
            }
        }
        return false;
    }

    /**
     * Last live-view update id seen in a browse reply. It starts empty, so the first reply never
     * counts as a change.
     */
    private String liveViewUpdateId = "";
    /**
     * Sets the content and prepares the data source when the DLNA service is bound.
     */
    @Override
    public boolean setContent(ContentsData data) {
        super.setContent(data);
        Log2.error(sLogTag2, "setContent: ");
        // The ready flag is cleared for the new content before its data source is set up.
        setContentReady(false);
        // If the DLNA service is not bound yet, setup is left to onDlnaBoundChanged.
        if (isDlnaBound()) {
            prepareDataSource();
        }
        // Returns true whether or not setup started; failures arrive later through
        // notifyPlayerResult.
        return true;
    }

    /* (non-Javadoc)
     * @see com.zennolor.pavc.viera.service.player.AbstractPlayer3#onSubscribe(com.zennolor.pavc.viera.service.data.SubscribeData)
     */
    @Override
    protected boolean onSubscribe(SubscribeData subscribeData) {
        Log2.error(sLogTag2, "onSubscribe: ");
        if (subscribeData instanceof DmsSubscribeData) {
            // Only live-view content that is not a recording re-sends the type-0 content-id
            // command, whose replies onDlnaEvent checks.
            if (getContent() != null && getContent().isLiveView() && !getContent().isRec()) {
                getMainHandler().post(new LiveViewSubscribeTask(this));
            }
        }
        return false;
    }

   
    /**
     * Dmp set content id.
     *
     * @param id the id
     * @return true, if sets the content id
     */
    protected boolean setContentId(String id) {
        Log2.error(sLogTag2, "setContentId: ");
        DmpCommand cmd = new DmpCommand();
        cmd.setCommandType(0);
        cmd.setContentId(id);
        // Uses sendDlnaCommand, not the sync path used by the size, root, source, port and seek
        // commands.
        return sendDlnaCommand(cmd);
    }

    /* (non-Javadoc)
     * @see com.zennolor.pavc.viera.service.player.AbstractPlayer3#onDlnaBoundChanged(boolean)
     */
    @Override
    protected boolean onDlnaBoundChanged(boolean bound) {
        // Without content there is nothing to subscribe or prepare, so false is returned.
        if (getContent() == null) {
            return false;
        }
        SubscribeCommand cmd = new SubscribeCommand();
        // A type-1 subscribe command is sent on every binding change, whether bound or unbound.
        cmd.setCommandType(1);
        sendDlnaCommand(cmd);
        if (bound && !isPlaying()) {
            // prepareDataSource runs only when bound, not playing, and doBindDlnaService returns
            // false.
            if (!doBindDlnaService()) {
                prepareDataSource();
           }
        }
        return true;
    }

    
    /* (non-Javadoc)
     * @see com.zennolor.pavc.viera.service.player.AbstractPlayer3#isRecording()
     */
    @Override
    public boolean isRecording() {
        // Only recorded content can report recording; other content yields false. Content must
        // already be set.
        return getContent().isRec() ? super.isRecording() : false;  
    }



    /* (non-Javadoc)
     * @see com.zennolor.pavc.viera.service.player.AbstractPlayer3#seek(int)
     */
    @Override
    public boolean seek(int seekTime) {
        Log2.error(sLogTag2, "seek: seekTime=" + seekTime);
        // Always returns true; the result of seekTo is not used.
        seekTo(seekTime);
        return true;
    }



    /**
     * Dmp set document root.
     *
     * @param path the path
     * @return true, if sets the document root
     */
    protected boolean setDocumentRoot(String path) {
        Log2.error(sLogTag2, "dmpSetDocumentRoot: ");
        DmpCommand cmd = new DmpCommand();
        // Type 20 sets the directory that PlayerHandler creates as httpd_ts under the app's files
        // directory.
        cmd.setCommandType(20);
        cmd.setDocumentRoot(path);
        return sendSyncDlnaCommand(cmd);
    }


    @Override
    protected boolean onErrorOccurred(final int what, final int extra) {
        Log2.error(sLogTag2, "onError: type=" + what + ", errorCode=" + extra);
        // Error types 3, 24 and 27 are only logged; any other type reports failure result 1. True
        // is returned in every case.
        switch(what){
        case 3:
        case 24:
        case 27:
            break;
        default:
            notifyPlayerResult(1);
            break;
        }
        return true;
    }

    /**
     * Dmp set data source.
     *
     * @param path the path
     * @return true, if sets the data source
     */
    protected boolean setDataSource(String path) {
        Log2.error(sLogTag2, "dmpSetDataSource: ");
        DmpCommand cmd = new DmpCommand();
        // Type 10 passes the content path. PlayerHandler calls setContentsData with contetUrl only
        // when this returns true.
        cmd.setCommandType(10);
        cmd.setUrl(path);
        return sendSyncDlnaCommand(cmd);
    }


    /* (non-Javadoc)
     * @see com.zennolor.pavc.viera.service.player.AbstractPlayer3#stop()
     */
    @Override
    public boolean stop() {
    	Log2.error(sLogTag2, "stop: ");
        // Pending PlayerHandler messages, including the 100 ms retries, are dropped first so setup
        // cannot resume after the stop.
        mHandler2.removeCallbacksAndMessages(null);
        super.stop();
        // If the base stop already ended playback, no remote stop command is sent.
        if (!isPlaying()) {
            return true;
        }
        try {
            // Otherwise the type-12 stop is sent, and an IllegalStateException becomes false.
            return stopPlayback();
        } catch (IllegalStateException e) {
            return false;
        }
    }
    
    /**
     * Behaves like seek, but returns nothing.
     */
    public void setSeekPosition(int seekPosition){
    	Log2.error(sLogTag2,"setSeekPosition: seekPosition="+seekPosition);
    	seekTo(seekPosition);
    }

    
    /**
     * Player handler.
     */
    private Handler mHandler2 = new PlayerHandler(this);


    /**
     * Dmp get player type.
     *
     * @return the player type
     */
    @Override
    protected int getPlayerType(){
        // 0 is returned when there is no content, or when no branch below matches.
        int playerType = 0;
        if (getContent() == null) {
            Log2.error(sLogTag2, "getPlayerType: PLAYER_TYPE_UNKNOWN");
        }else if (getContent().isLiveView()) {
            if (getContent().isTuner()) {
                playerType = 10;
                Log2.error(sLogTag2, "getPlayerType: PLAYER_TYPE_LOCAL_LIVE_TUNER");
            } else if (getContent().isRec()) {
                playerType = 11;
                Log2.error(sLogTag2, "getPlayerType: PLAYER_TYPE_LOCAL_LIVE_RECORD");
            } else {
                Log2.error(sLogTag2, "getPlayerType: PLAYER_TYPE_UNKNOWN");
            }
        } else if (getContent().isTuner()) {
            playerType = 7;
            Log2.error(sLogTag2, "getPlayerType: PLAYER_TYPE_LOCAL_TUNER");
        } else if (getContent().isRec()) {
            playerType = 8;
            Log2.error(sLogTag2, "getPlayerType: PLAYER_TYPE_LOCAL_RECORD");
        } else {
            Log2.error(sLogTag2, "getPlayerType: PLAYER_TYPE_UNKNOWN");
        }

        return playerType;
    }

    /**
     * Dmp set player port.
     *
     * @return true, if sets the player port
     */
    protected boolean setPlayerPort() {
        Log2.error(sLogTag2, "dmpSetPlayerPort: ");
        DmpCommand cmd = new DmpCommand();
        // Type 9 asks the service for the player port that PlayerHandler formats into the
        // localhost URL.
        cmd.setCommandType(9);
        boolean result;
        result = sendSyncDlnaCommand(cmd);       
        // After a successful send, the result becomes the command's own success flag and port is
        // copied from it. If sending fails, port keeps its earlier value.
        if(result){
            result = cmd.isSuccess();
            port = cmd.getPort();
        }
        return result;
    }
    
    /**
     * Dmp Stop.
     *
     * @return true, if remote stop successfully
     */
    protected boolean stopPlayback() {
        Log2.error(sLogTag2, "dmpStop: ");
        DmpCommand cmd = new DmpCommand();
        // Sent through sendDlnaCommand, and stop returns its result.
        cmd.setCommandType(12);
        return sendDlnaCommand(cmd);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    @Override
    public void finalize(){
        Log2.error(sLogTag2, "finalize: ");
        // Cleanup order: stop playback, drop queued handler messages, release the remote player,
        // stop threads, then run the base finalize.
        if (isPlaying()) {
            stop();
        }
        mHandler2.removeCallbacksAndMessages(null);
        if (getPlayer() != null) {
            try {
                getPlayer().release();
            } catch (RemoteException e) {
                // A RemoteException from release is only logged, so the remaining cleanup still
                // runs.
                Log2.traceWithThrowable(sLogTag2, "finalize: ", e);
            }
        }
        try {
            // An IllegalStateException here is swallowed so that super.finalize still runs.
            stopThreads();
        } catch (IllegalStateException e) {
        }
        super.finalize();
    }

    /**
     * Dmp stop threads.
     *
     * @return true, if stop threads
     */
    protected boolean stopThreads() {
        Log2.error(sLogTag2, "dmpStopThreads: ");
        DmpCommand cmd = new DmpCommand();
        // Type 21 is used by initialize and finalize. Both ignore its result and catch
        // IllegalStateException around it.
        cmd.setCommandType(21);
        return sendSyncDlnaCommand(cmd);
    }    

    
    /**
     * Dmp seek to.
     *
     * @param msec the seek time
     * @return true, if seek
     */
    public boolean seekTo(int msec) {
        Log2.error(sLogTag2, "dmpSeekTo: msec=" + msec);
        DmpCommand cmd = new DmpCommand();
        // Type 13 with a time-based seek mode. PlayerHandler calls this for recorded content,
        // passing the value of getEmbeddedArtwork.
        cmd.setCommandType(13);
        cmd.setSeekType(SeekMode.TIME_BASE);
        cmd.setTime(msec);
        return sendSyncDlnaCommand(cmd);
    }
    
}
