/*
 * Drives a DLNA renderer through DmcCommand messages and mirrors the outcome in a local PlayState.
 * Control calls such as play, pause, seek and stop build a numbered DmcCommand and hand it to
 * sendDlnaCommand. Replies come back through onDlnaEvent, which updates the state, reports
 * results, or posts ErrorHandlingTask, PlayStartTask or VolumeQueryTask. Starting local content is
 * a chain: play adds DMS content, the DMS reply sends a set-content command, and that command's
 * reply posts PlayStartTask, which sends the play speed. playSpeed and dmsContentSet are shared
 * along this chain, and the stop and error paths reset them.
 */
package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.DmcCommand;
import com.zennolor.pavc.viera.service.data.DmsCommand;
import com.zennolor.pavc.viera.service.jni.DmcTransportInfoRes;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

public abstract class AbstractPlayer2 extends AbstractPlayer {
    private static final String logTag = AbstractPlayer2.class.getSimpleName();

    /**
     * Delay that notifyDefaultDelay passes to notifyStatus; it is static, so every AbstractPlayer2
     * instance shares one value.
     */
    private static int defaultDelay = 100;
    /**
     * Set by play once addDmsContent succeeds, and cleared by PlayStartTask and onErrorOccurred.
     * While it is set, play from STOP does not add a second DMS content.
     */
    boolean dmsContentSet = false;

    /**
     * Speed that playStart sends as text. stop and the DMS error paths reset it to 1, and
     * playStart turns 0 into 1 before sending.
     */
    private int playSpeed = 1;

    protected AbstractPlayer2() {

    }

    @Override
    public void initialize(Context context, Point viewSize, int delay) {
        // A second initialize call is ignored, so the first context, view size and delay stay in
        // effect.
        if (isInitialized()) {
            return;
        } else {
            super.initialize(context, viewSize, delay);
            return;
        }
    }

    public void handleRemoteApplication(VieraRemoteApplication application) {
        // Only status 2 from the remote application stops playback; any other status leaves it
        // running.
        if (application.getStatus() == 2) {
            sendStop();
        }

        return;
    }

    /**
     * Fills a fresh DmcTransportInfoRes through ConnectionManager and returns it even if the query
     * set nothing, so callers test its fields for null.
     */
    private DmcTransportInfoRes getTransportInfo() {
        DmcTransportInfoRes transInfo = new DmcTransportInfoRes();
        ConnectionManager.getInstance().getDmcTransportInfo(true, transInfo);
        return transInfo;
    }

    /**
     * Brings the local PlayState in line with the transport state the renderer reports. A status
     * other than "OK" is only logged. checkStopped decides whether a renderer at STOPPED, while
     * the local state is not STOP, sends progress message 0. onProgressTick passes false; only a
     * position reply of "0:00:00" during playback passes true.
     */
    protected void checkTransportInfo(boolean checkStopped) {
        DmcTransportInfoRes transInfo = getTransportInfo();
        if (transInfo == null || transInfo.getCurrentTransportStatus() == null) {
            return;
        }

        if (!transInfo.getCurrentTransportStatus().equals("OK")) {
            String str = "checkTransportInfo: " + transInfo.getCurrentTransportStatus();
            Log2.warn(logTag, str);
        } else {
            if (transInfo.getCurrentTransportState() != null) {
                // The renderer resumed while the local state is PAUSE, so progress messages
                // restart and the state becomes PLAYING.
                if (getState() == PlayState.PAUSE && transInfo.getCurrentTransportState().equals("PLAYING")) {
                    getProgressUpdateHandler().sendEmptyMessage(1);
                    setState(PlayState.PLAYING);
                } else if (getState() != PlayState.STOP && transInfo.getCurrentTransportState().equals("STOPPED")) {
                    if (checkStopped) {
                        getProgressUpdateHandler().sendEmptyMessage(0);
                    }
                } else if (getState() == PlayState.PLAYING && transInfo.getCurrentTransportState().equals("PAUSED_PLAYBACK")) {
                    setState(PlayState.PAUSE);
                }
            }
        }
    }

    @Override
    public boolean notifyDefaultDelay() {
        // Always returns false after notifying.
        notifyStatus(defaultDelay);
        return false;
    }

    @Override
    public boolean setVolume(int volume) {
        return sendVolume(volume);
    }

    /**
     * onDlnaEvent logs command type 6 as SET_VOLUME, and that reply only logs.
     */
    protected boolean sendVolume(int volume) {
        DmcCommand cmd = new DmcCommand();
        cmd.setCommandType(6);
        cmd.setVolume(volume);
        return sendDlnaCommand(cmd);
    }

    @Override
    protected void onProgressTick() {
        checkTransportInfo(false);
    }

    @Override
    protected boolean onDlnaEvent(DlnaCommand cmd, Object data) {
        if (cmd instanceof DmcCommand) {
            DmcCommand dmcCommand = (DmcCommand) cmd;

            if (dmcCommand.isSuccess()) {
                switch (dmcCommand.getCommandType()) {
                    case 0:
                        Log2.error(logTag, "onServiceResponse: DMC_COMMAND_TYPE_PLAY: ");
                        // onPlay(0) runs before the state becomes PLAYING; RemotePlayer's onPlay
                        // also sets PLAYING itself.
                        onPlay(0);
                        setState(PlayState.PLAYING);
                        break;
                    case 1:
                        Log2.error(logTag, "onServiceResponse: DMC_COMMAND_TYPE_PAUSE: ");
                        setState(PlayState.PAUSE);
                        break;
                    case 2:
                        Log2.error(logTag, "onServiceResponse: DMC_COMMAND_TYPE_STOP: ");
                        setState(PlayState.STOP);
                        break;
                    case 9:
                        // Position reply, the answer to sendPositionQuery. Example: a position of
                        // "0:00:00" while playing triggers a transport check that may report a
                        // stop. A position and duration that are both "0:03:15" send progress
                        // message 2. When both are "0:00:00", message 2 is never sent.
                        String timeStr = dmcCommand.getPositionTime();
                        if (timeStr != null) {
                            if (isPlaying() && timeStr.equals("0:00:00")) {
                                checkTransportInfo(true);
                            }
                            String maxTimeStr = dmcCommand.getDurationTime();
                            notifyListenerPath(timeStr, maxTimeStr);
                            if (maxTimeStr != null && timeStr.equals(maxTimeStr) && !maxTimeStr.equals("0:00:00")) {
                                getProgressUpdateHandler().sendEmptyMessage(2);
                            }
                        }
                        break;
                    case 3:
                        Log2.error(logTag, "onServiceResponse: DMC_COMMAND_TYPE_SET_CONTENT: ");
                        // Set-content succeeded, so playback starts on the main handler;
                        // PlayStartTask also clears dmsContentSet.
                        getMainHandler().post(new PlayStartTask(this));
                        break;
                    case 5:
                        int volume = dmcCommand.getVolume();
                        Log2.error(logTag, "onServiceResponse: DMC_COMMAND_TYPE_GET_VOLUME: getVolume=" + volume);
                        notifyError(dmcCommand.getVolume());
                        break;
                    case 6:
                        Log2.error(logTag, "onServiceResponse: DMC_COMMAND_TYPE_SET_VOLUME: ");
                        break;
                    default:
                        break;
                }
            } else {
                Log2.error(logTag, "onServiceResponse: DMC ERROR. ");
                getMainHandler().post(new ErrorHandlingTask(this, dmcCommand));
            }
        } else if (cmd instanceof DmsCommand) {
            DmsCommand dmsCommand = (DmsCommand) cmd;

            switch (dmsCommand.getCommandType()) {
                // Reply to addDmsContent. The URL is either one of three error markers or the path
                // handed to sendSetContent. A marker resets playSpeed, reports result 1 and
                // returns before any command is sent.
                case 0: {
                    String subPath = dmsCommand.getUrl();
                    String[] errStr = {
                            "content_unknown",
                            "content_max",
                            "error"
                    };
                    for (int i = 0; i < errStr.length; i++) {
                        if (subPath.equals(errStr[i])) {
                            Log2.error(logTag, "onServiceResponse: addDmsContent error.");
                            playSpeed = 1;
                            notifyPlayerResult(1);
                            return false;
                        }
                    }

                    // A failed send ends the chain here. On success, the type 3 reply continues it
                    // through the case above.
                    if (!sendSetContent(subPath)) {
                        Log2.error(logTag, "onServiceResponse: dmcSetContent error.");
                        playSpeed = 1;
                        notifyPlayerResult(1);
                    }
                }
                break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public boolean queryVolume() {
        return scheduleVolumeQuery();
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must run on a thread that has one.
     * VolumeQueryTask sends the query 200 ms later, and true is returned without knowing whether
     * it goes out.
     */
    protected boolean scheduleVolumeQuery() {
        Handler handler = new Handler();
        VolumeQueryTask volumeQueryTask = new VolumeQueryTask(this);
        handler.postDelayed(volumeQueryTask, 200);
        return true;
    }

    @Override
    public boolean play(int speed) {
        boolean result = false;

        Log2.error(logTag, "play: ");

        if (getContent() != null && getContent().isLocalContent()) {
            if (getState() == PlayState.PLAYING) {
                if (playSpeed != speed) {
                    this.playSpeed = speed;
                    playStart();
                }
                result = true;
            } else {
                this.playSpeed = speed;

                if (getState() == PlayState.PAUSE) {
                    playStart();
                    result = true;
                } else {
                    // If content was already added and the chain is still running, nothing is sent
                    // and true is returned.
                    if (getState() == PlayState.STOP && !dmsContentSet) {
                        // sendStop also sets the local state to STOP before new content is added.
                        sendStop();
                        if (!addDmsContent()) {
                            Log2.error(logTag, "play: addDmsContent Error");
                            // A failure is reported through onPlay(1), and the method returns
                            // false.
                            onPlay(1);
                            return result;
                        }
                        dmsContentSet = true;
                    }
                    result = true;
                }
            }
        }
        return result;
    }

    protected void playStart() {
        Log2.error(logTag, "playStart: ");
        // A speed of 0 is sent as 1, so play(0) starts normal playback.
        if (playSpeed == 0) {
            playSpeed = 1;
        }
        if (!sendPlaySpeed(String.valueOf(playSpeed))) {
            notifyPlayerResult(1);
        }
    }

    /**
     * Hook for subclasses; this version only logs. It is called with 0 when a play command
     * succeeds and with 1 when adding DMS content fails.
     */
    protected void onPlay(int result) {
        Log2.error(logTag, "onPlay: ");
    }

    /**
     * The speed goes out as text, for example "1". onDlnaEvent handles the reply as type 0.
     */
    protected boolean sendPlaySpeed(String playSpeed) {
        DmcCommand cmd = new DmcCommand();
        cmd.setCommandType(0);
        cmd.setControlDevice(true);
        cmd.setPlaySpeed(playSpeed);
        return sendDlnaCommand(cmd);
    }

    /**
     * A successful reply, type 3, posts PlayStartTask.
     */
    protected boolean sendSetContent(String subPath) {
        DmcCommand cmd = new DmcCommand();
        cmd.setCommandType(3);
        cmd.setControlDevice(true);
        cmd.setContentUrl(subPath);
        return sendDlnaCommand(cmd);
    }

    @Override
    public boolean getPosition() {
        return sendPositionQuery();
    }

    /**
     * The reply arrives in onDlnaEvent as type 9, carrying position and duration strings.
     */
    protected boolean sendPositionQuery() {
        DmcCommand cmd = new DmcCommand();
        cmd.setCommandType(9);
        cmd.setControlDevice(true);
        return sendDlnaCommand(cmd);
    }

    @Override
    public boolean seek(int seekMsec) {
        Log2.error(logTag, "seek: ");
        // formatTime converts the millisecond value before it is sent.
        return sendSeekPosition(formatTime(seekMsec));
    }

    protected boolean sendSeekPosition(String seekMsec) {
        // When paused, play(1) resumes playback, which also sets playSpeed to 1; the seek is sent,
        // and sendPause pauses again afterwards. The seek's send result is ignored, and true is
        // always returned.
        boolean isPaused = (getState() == PlayState.PAUSE);
        if (isPaused) {
            play(1);
        }
        DmcCommand cmd = new DmcCommand();
        cmd.setCommandType(10);
        cmd.setPositionTime(seekMsec);
        cmd.setControlDevice(true);
        sendDlnaCommand(cmd);
        if (isPaused) {
            sendPause();
        }
        return true;
    }

    @Override
    public boolean pause() {
        Log2.error(logTag, "pause: ");
        // Slide show updates are cleared even when the call returns early.
        clearSlideShowUpdates();

        if (getState() != PlayState.PLAYING) {
            return true;
        }
        // The state changes before the command is sent, and it stays PAUSE even if sendPause
        // returns false.
        setState(PlayState.PAUSE);

        return sendPause();
    }

    protected boolean sendPause() {
        DmcCommand cmd = new DmcCommand();
        cmd.setCommandType(1);
        cmd.setControlDevice(true);
        return sendDlnaCommand(cmd);
    }


    @Override
    public boolean stop() {
        Log2.error(logTag, "stop: ");
        // Always returns true, whatever sendStop returns; playSpeed goes back to 1 for the next
        // play.
        removeProgressMessages();
        clearSlideShowUpdates();
        sendStop();
        dmsRemoveContents();

        playSpeed = 1;
        return true;
    }

    protected boolean sendStop() {
        // The local state becomes STOP before sending, so it is STOP even if the send fails.
        setState(PlayState.STOP);
        DmcCommand cmd = new DmcCommand();
        cmd.setCommandType(2);
        cmd.setControlDevice(true);
        return sendDlnaCommand(cmd);
    }

    @Override
    public boolean onErrorOccurred(int errorType, int errorCode) {
        Log2.error(logTag, "onError: type=" + errorType + ", errorCode=" + errorCode);
        dmsContentSet = false;
        switch (errorType) {
            case 24:
            case 27:
                break;
            case 26:
                dmsContentSet = false;
                stop();
                // falls through to report the error
            default:
                notifyPlayerResult(1);
                break;
        }

        return true;
    }

    @Override
    public void finalize() {
        // Only an initialized player passes finalize on to the superclass.
        if (isInitialized()) {
            super.finalize();
        }
    }
}
