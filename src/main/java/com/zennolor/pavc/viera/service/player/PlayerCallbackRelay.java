/*
 * Receives callbacks from the player service and relays each one to every non-null listener
 * registered on PlayerClient2. Each relay holds the listeners list's lock, which is the same
 * monitor addListener and removeListener use. The relay also manages the owner's renderer: it
 * creates or resets the renderer on request and drops it after certain error codes. onStateChanged
 * turns raw state numbers into two edge-triggered flags, so listeners hear onPlayingStateChanged
 * and onStopped only when a value actually changes.
 */
package com.zennolor.pavc.viera.service.player;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.ContentsData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Callback method from service exposed through stub
 *
 */
class PlayerCallbackRelay extends PlayerServiceCallbackStub {

    //****************************** Member Variables ************************************
    /** Owner to be notified */
    final PlayerClient2 owner;

    /**
     * The last playing value sent to listeners. It starts false, so the first state 2 triggers
     * onPlayingStateChanged(true).
     */
    private boolean playing = false;

    /**
     * The last stopped value sent to listeners. It starts false, so the first state 0 or 1
     * triggers onStopped(true).
     */
    private boolean stopped = false;


    //************************************************************************************
    /**
     * Constructor
     * @param client owner to be notified
     */
    PlayerCallbackRelay(PlayerClient2 client){
        this.owner = client;
    }

    @Override
    public boolean initializeClientPlayer(){
        Log2.error(PlayerClient2.tag, "requestClientPlayerInitialize: ");

        // The renderer is created on the first request. On later requests the existing one is
        // finalized and then initialized again with the owner's current context and surfaceView,
        // so it is reset rather than replaced.
        if (this.owner.renderer == null) {
            this.owner.renderer = new PlayerClient();
        }
        else {
            this.owner.renderer.finalize();
        }
        this.owner.renderer.initialize(this.owner.context, this.owner . surfaceView);
        return true;
    }

    @Override
    public boolean onCompletion(int kind){
        Log2.error(PlayerClient2.tag, "onCompletion: type=" + kind );

        // addListener accepts null, so null entries can be present and are skipped. Listeners run
        // while the lock is held, so other threads cannot add or remove listeners during the loop.
        synchronized (this.owner.listeners){
            Iterator it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener2 listener = (PlayerListener2)it.next();
                if (listener != null){
                    listener.onCompletion(kind);
                }
            }
        }
        return true;
    }

    @Override
    public boolean notifyShowImage(String str) {
        Log2.error(PlayerClient2.tag, "notifyShowImage: uri=" + str);

        synchronized (this.owner.listeners){
            Iterator it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener2 listener = (PlayerListener2)it.next();
                if (listener != null){
                    listener.onShowImage(str);
                }

            }
        }

        return true;
    }

    @Override
    public boolean onPlayerInfo(String playerInfo, String info){

        synchronized (this.owner.listeners){
            Iterator it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener2 listener = (PlayerListener2)it.next();
                if (listener != null){
                    listener.onPlayerInfo(playerInfo, info);
                }

            }
        }


        return true;
    }

    @Override
    public boolean onGetVolume(int nVolume, int playbackDevice){
        Log2.error(PlayerClient2.tag, "onGetVolume: volume=" + nVolume +
                ", playbackDevice=" + playbackDevice);

        synchronized (this.owner.listeners){
            Iterator it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener2 listener = (PlayerListener2)it.next();
                if (listener != null){
                    listener.onGetVolume(nVolume, playbackDevice);
                }

            }
        }

        return true;
    }

    @Override
    public boolean onPlayerStatus(int duration, int seekTime){

        synchronized (this.owner.listeners) {
            Iterator it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener2 listener = (PlayerListener2)it.next();
                if (listener != null) {
                    listener.onPlayerStatus(duration, seekTime);
                }
            }
        }

        return true;
    }

    @Override
    public boolean onGetContentsList(List list){
        Log2.error(PlayerClient2.tag, "onGetContentsList: ");

        synchronized (this.owner.listeners){
            Iterator it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener2 listener = (PlayerListener2)it.next();
                if (listener != null){
                    listener.onGetContentsList(list);
                }

            }
        }

        return true;
    }


    @Override
    public boolean onLiveViewIdChanged(int index, ContentsData cd){
        Log2.error(PlayerClient2.tag, "onLiveViewIdChanged: currentIndex=" + index );

        synchronized (this.owner.listeners) {
            Iterator it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener2 listener = (PlayerListener2) it.next();
                if (listener != null) {
                    listener.onLiveViewIdChanged(index, cd);
                }
            }
        }

        return true;
    }


    public boolean notifyOnStopped(boolean isStop){
        Log2.error(PlayerClient2.tag, "notifyOnStoped: isStop=" + isStop);

        synchronized (this.owner.listeners){
            // A copy: a listener may remove itself on stop (SwipeSharePlayerListener does).
            Iterator it = new ArrayList(this.owner.listeners).iterator();
            while (it.hasNext()) {
                PlayerListener2 listener = (PlayerListener2)it.next();
                if (listener != null){
                    listener.onStopped(isStop);
                }

            }
        }

        return true;
    }

    public boolean notifyOnPlayingStateChanged(boolean isPlaying) {
        Log2.error(PlayerClient2.tag, "notifyOnPlayingStateChanged: isPlaying=" + isPlaying);

        synchronized (this.owner.listeners) {
            Iterator it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                // The null check comes before the cast here. Any element that is not a
                // PlayerListener2 would still fail at the cast.
                Object item = it.next();
                if (item != null) {
                    PlayerListener2 listener = (PlayerListener2) item;
                    listener.onPlayingStateChanged(isPlaying);
                }
            }
        }
        return true;
    }

    @Override
    public boolean notifyContentInfo(String thumbnailUri, int playerKind, ContentsData cd) {
        Log2.error(PlayerClient2.tag, "notifyContentInfo: thumbnailUri=" + thumbnailUri +
                ", playerKind=" + playerKind);

        synchronized (this.owner.listeners){
            Iterator it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener2 listener = (PlayerListener2)it.next();
                if (listener != null){
                    listener.onContentInfo(thumbnailUri, playerKind, cd);
                }

            }
        }
        // This relay returns false after notifying listeners, while the other relays in this class
        // return true.
        return false;
    }

    @Override
    public boolean onError(int errCode){
        Log2.error(PlayerClient2.tag, "onError: error=" + errCode);

        // Release the client player on these errors
        if (this.owner.renderer != null) {
            // The renderer is finalized and cleared only for codes 6, 7, 12, 13, 14 and 15.
            // Because the field is then null, the next initializeClientPlayer builds a new
            // PlayerClient instead of resetting the old one.
            switch (errCode) {
                case 6:
                case 7:
                case 12:
                case 13:
                case 14:
                case 15:
                    this.owner.renderer.finalize();
                    this.owner.renderer = null;
                    break;
            }
        }
        // Listeners are told about every error code, after any renderer release.
        this.owner.notifyError(errCode);
        return true;
    }

    @Override
    public boolean onContentChanged(int afterIndex){
        Log2.error(PlayerClient2.tag, "onContentChanged: index=" + afterIndex);

        synchronized (this.owner.listeners){
            Iterator it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener2 listener = (PlayerListener2)it.next();
                if (listener != null){
                    listener.onContentChanged(afterIndex);
                }

            }
        }

        return true;
    }

    @Override
    public boolean onStateChanged(int newState){
        Log2.error(PlayerClient2.tag, "onStateChanged: state=" + newState);
        boolean checkResult;
        boolean result = false;
        // State 2 counts as playing, the same value PlayerClient2.isPlaying checks.
        if (newState == 2){
            checkResult = true;
        } else {
            checkResult = false;
        }
        // Example sequence 2, 3, 0. State 2 sends onPlayingStateChanged(true), and stopped stays
        // false. State 3 sends onPlayingStateChanged(false). State 0 sends onStopped(true).
        if (this.playing != checkResult){
            this.playing = checkResult;
            result = this.notifyOnPlayingStateChanged(this.playing);
        }
        boolean checkPlaying;
        // checkPlaying holds the stopped value: states 0 and 1 count as stopped, and any other
        // state counts as not stopped.
        if ((newState == 1) || (newState == 0)){
            checkPlaying = true;
        } else {
            checkPlaying = false;
        }
        if (this.stopped != checkPlaying){
            this.stopped = checkPlaying;
            result = this.notifyOnStopped(this.stopped);
        }
        // The return value is false when neither flag changed. When both flags change, the stopped
        // notification's result is returned.
        return result;
    }
}
