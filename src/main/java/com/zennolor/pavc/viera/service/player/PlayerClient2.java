package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.view.SurfaceView;

import com.zennolor.pavc.viera.log.Log2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Client class for connecting to PlayerService
 *
 *  @see     PlayerListener2
 *  @see     IPlayerServiceCallback
 */
public class PlayerClient2 {


    //************************** Constants ************************************

    /** Tag for Log */
    static final String tag = PlayerClient2.class.getSimpleName();

    //***************************************************************************

    /** Singleton instance */
    private static PlayerClient2 instance = new PlayerClient2();



    //************************** Member variables *********************************

    /** Application level context */
    Context context = null;

    /** Instance of service being connected */
    PlayerService service = null;

    /** Flag for checking binding status with service */
    boolean bound = false;

    /** List of listeners to be notified */
    ArrayList listeners = new ArrayList();

    /** SurfaceView used for display */
    SurfaceView surfaceView = null;

    /** Flag set while the service is being finished */
    private boolean finished = false;


    //*****************************************************************************



    //*************************** Interface Implementation *****************************

    /** Interface for managing service connection */
    private ServiceConnection connection = new PlayerServiceConnection(this);

    /** Rendering class  */
    PlayerClient renderer = null;

    /** Callback from service implemented as stub*/
    IPlayerServiceCallback callback = new PlayerCallbackRelay(this);

    //***********************************************************************************

    /**
     * Constructor is private for singleton.
     */
    private PlayerClient2() {
    }

    /**
     * Get instance of singleton class.
     * @return PlayerClient2 instance
     */
    public static PlayerClient2 getInstance() {
        // The instance is created when the class loads, so every caller shares one client, one
        // listener list and one binding state.
        Log2.trace(tag, "getInstance: ");
        return instance;
    }

    /**
     * Set listener of PlayerClient2 notification to be called.
     * @param listener Listener that implements PlayerListener2
     */
    public void addListener(PlayerListener2 listener) {
        Log2.error(tag, "addListener: ");
        // The list's own monitor guards it, and every notify loop holds the same lock, so adding
        // from another thread waits for a running notification to finish. Duplicates and nulls are
        // accepted; a listener added twice is notified twice, and null entries are skipped when
        // notifying.
        synchronized (this.listeners){
            this.listeners.add(listener);
        }
    }

    /**
     * Unset(Remove) listener from list
     * @param listener PlayerListener2
     */
    public void removeListener(PlayerListener2 listener) {
        Log2.error(tag, "removeListener: ");
        synchronized (this.listeners){
            // Removes only the first matching entry, so a listener added twice stays registered
            // once.
            this.listeners.remove(listener);
        }
    }

    /**
     * Set the window size.
     * @param width window width
     * @param height window height
     */
    public void setWindowSize(int width, int height) {
        Log2.error(tag, "setWindowSize: ");
        // Commands sent before onServiceConnected sets the service are silently dropped; the
        // getters return false or -1 instead.
        if (this.service != null) {
            this.service.setWindowSize(width, height);
        }
    }



    /**
     * Set application context and bind to PlayerService if not bound.
     * @param appContext context to start player with
     */
    public void setApplicationContext(Context appContext) {
        Log2.trace(tag, "setApplicationContext: ");
        // The context is replaced even when already bound; bindService and unbindService both use
        // whatever context is stored at that moment.
        this.context = appContext;
        // bound becomes true only in onServiceConnected, so a second call before the connection
        // arrives issues another bindService with the same connection.
        if (!this.bound ){
            bindPlayerService();
        }
    }

    /**
     * Set display surface
     * @param surfaceView SurfaceView to be used
     */
    public void setDisplay(SurfaceView surfaceView) {
        Log2.error(tag, "setDisplay: ");
        // The surface is kept so that a renderer created later by initializeClientPlayer picks it
        // up; an existing renderer is switched at once.
        this.surfaceView = surfaceView;
        if (this.renderer != null) {
            this.renderer.setDisplay(this.surfaceView);
        }
    }

    /**
     * Set one-time-only flag.
     * @param isStartId one-time-only flag
     */
    public void setOnetimeOnly(boolean isStartId) {
        Log2.error(tag, "setOnetimeOnly: ");
        if (this.service != null) {
            this.service.setOnetimeOnly(isStartId);
        }
    }

    /**
     * Set volume.
     * @param vol Volume.
     * @return result of the service, false if not connected.
     */
    public boolean setVolume(int vol){
        Log2.error(tag, "setVolume: ");
        return (this.service == null) ? false : this.service.setVolume(vol);
    }

    /**
     * Set contents list and select item
     * @param list ContentsList.
     * @param index index.
     * @return result of the service, false if not connected.
     */
    public boolean setContentsListAndSelectIndex(List list,int index){
        Log2.error(tag, "setContentsListAndSelectIndex: ");
        return (this.service == null) ? false : this.service.setContentsListAndSelectIndex(list, index);
    }

    /** Finish service execution. */
    public void finishService() {
        Log2.trace(tag, "finishService: ");
        // finished blocks a second finish while unbinding is in progress. When not bound, nothing
        // happens and finished stays false.
        if (this.bound && !this.finished) {
            this.finished = true;
            this.unbindPlayerService();
        }
    }

    /**
     * Set playback device.
     * @param playbackDevice Type of playback device.
     */
    public void setPlaybackDevice(int playbackDevice){
        Log2.error(tag, "setPlaybackDevice: ");
        if (this.service != null){
            this.service.setPlaybackDevice(playbackDevice);
        }
    }

    /**
     * Set Notification visibility
     * @param isVisibility Notification visibility
     */
    public void setNotificationVisibility(boolean isVisibility) {
        Log2.error(tag, "setNotificationVisibility: isVisibility=" + isVisibility);
        if (this.service != null) {
            this.service.setNotificationVisibility(isVisibility);
        }
    }

    /**
     * Set flag to skip client playback contents.
     * @param isSkip flag to skip
     */
    public void setSkipClientPlaybackContents(boolean isSkip) {
        Log2.error(tag, "setSkipClientPlaybackContents: ");
        if (this.service != null) {
            this.service.setSkipClientPlaybackContents(isSkip);
        }
    }

    /**
     * Request maximum volume
     * @return result of the service, false if not connected
     */
    public boolean getMaxVolume(){
        Log2.error(tag, "getMaxVolume: ");
        return (this.service == null) ? false : this.service.getMaxVolume();
    }

    /**
     * Request volume
     * @return result of the service, false if not connected
     */
    public boolean getVolume(){
        Log2.error(tag, "getVolume: ");
        return (this.service == null) ? false : this.service.getVolume();
    }

    /**
     * Get selected index of the contents list.
     * @return selected index, -1 if not connected
     */
    public int getContentsSelectIndex() {
        Log2.error(tag, "getContentsSelectIndex: ");

        // -1 means the service is not connected, not an index.
        return (this.service == null) ? -1 : this.service.getContentsSelectIndex();
    }

    public int getPlaybackDevice() {
        Log2.error(tag, "getPlaybackDevice: ");

        return this.service.getPlaybackDevice();
    }

    /**
     * Play Contents.
     * @param playSpeed Play speed.
     * @return result of the service, false if not connected.
     */
    public boolean play(int playSpeed) {
        Log2.error(tag, "play: playSpeed=" + playSpeed);

        return (this.service == null) ? false: this.service.play(playSpeed);
    }

    /**
     * Seek Content.
     * @param seekTime Seek value.
     * @return result of the service, false if not connected.
     */
    public boolean seek(int seekTime){
        Log2.error(tag, "seek: seekTime=" + seekTime);

        return (this.service == null) ? false : this.service.seek(seekTime);
    }

    /**
     * Proxy function to get Contents list.
     */
    public void getContentsList(){
        Log2.error(tag, "getContentsList: ");

        if (this.service != null){
            this.service.getContentsList();
        }
    }

    /**
     * Skip to next contents.
     */
    public void nextContent(){
        Log2.error(tag, "nextContent: ");

        if (this.service != null){
            this.service.nextContent();
        }
    }

    /**
     * Move to previous contents.
     */
    public void prevContent(){
        Log2.error(tag, "prevContent: ");

        if (this.service != null){
            this.service.prevContent();
        }
    }

    /**
     * Pause Contents.
     * @return result of the service, false if not connected.
     */
    public boolean pause(){
        Log2.error(tag, "pause: ");

        return (this.service == null) ? false : this.service.pause();
    }


    /**
     * Stop Contents.
     * @return result of the service, false if not connected.
     */
    public boolean stop(){
        Log2.error(tag, "stop: ");

        return (this.service == null) ? false : this.service.stop();
    }

    /**
     * Check Contents is playing and return true if Contents is playing.
     * @return true if the service state is playing (2).
     */
    public boolean isPlaying() {
        boolean result = false;
        Log2.error(tag, "isPlaying: ");
        if (this.service != null){
            // State 2 counts as playing here, and the same value drives onPlayingStateChanged in
            // PlayerCallbackRelay.
            if (this.service.getPlayerServiceState() == 2){
                result = true;
            }
            else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Check whether the player is paused.
     * @return true if the service state is paused (3).
     */
    public boolean isPaused() {
        Log2.error(tag, "isPaused: ");
        return (this.service == null) ? false : (this.service.getPlayerServiceState() == 3);
    }

    /**
     * Check whether the service has an alive player.
     * @return true if not finishing and the service state is 3 or 2.
     */
    public boolean hasAlivePlayer(){
        Log2.error(tag, "hasAlivePlayer: ");
        if (this.service == null){
            return false;
        }
        // Once finishService has started, the player is reported as not alive even though the
        // service reference is still set.
        if (this.finished){
            return false;
        }
        // States 3 and 2 both count as alive. The state is read up to twice, so the two reads may
        // see different values.
        if ((this.service.getPlayerServiceState() == 3)
                || (this.service.getPlayerServiceState() == 2)) {
            return true;
        }
        return false;
    }





    /**
     * Get Contents information.
     * @return result of the service, false if not connected.
     */
    public boolean requestContentInfo() {
        Log2.error(tag, "requestContentInfo: ");
        return (this.service == null) ? false : service.requestUpdate();
    }

    /**
     * Start binding to PlayerService
     */
    private void bindPlayerService() {
        Log2.error(tag, "doBindPlayerService: ");
        if (!this.bound) {
            // BIND_AUTO_CREATE starts the service if it is not running. The return value is not
            // checked; bound is set only by the connection callback.
            this.context.bindService(new Intent(this.context, PlayerService.class), this.connection, Context.BIND_AUTO_CREATE);
        }
    }


    /**
     * Finish binding to PlayerService and unregister the callback.
     */
    private void unbindPlayerService() {
        Log2.error(tag, "doUnbindPlayerService: ");
        if (this.bound) {
            // unregister the callback from the service
            try {
                // The callback is unregistered while the service reference is still set. A
                // RemoteException is only logged, and unbinding still goes ahead.
                this.service.unregisterCallback(callback);
            } catch (RemoteException e) {
                Log2.traceWithThrowable(tag, "doUnbindPlayerService: RemoteException\n", e);
            }
            this.context.unbindService(this.connection);
            // A voluntary unbind does not call onServiceDisconnected, so service is cleared here.
            this.service = null;
            this.bound = false;
        }
        // Reset even when not bound, so finishService works again after the next binding.
        this.finished = false;
    }

    /**
     * Notify listeners of a change of the binding state.
     * @param bound flag showing connection has bound
     * @return always true
     */

    boolean notifyBindState(boolean bound) {
        Log2.error(tag, "onChangeBindState: ");
        // Listeners run on the caller's thread while the lock is held, so a listener that blocks
        // delays every other notification. Always returns true.
        synchronized (this.listeners){
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener2 listener = (PlayerListener2)it.next();
                if (listener != null){
                    listener.onBindStateChanged(bound);
                }

            }
        }
        return true;
    }

    /**
     * Helper method to notify error from service
     * @param kind type of error
     */
    final void notifyError(int kind) {
        // Runs after PlayerCallbackRelay.onError has already released the renderer for the codes
        // it handles.
        synchronized (this.listeners){
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                PlayerListener2 listener = (PlayerListener2)it.next();
                if (listener != null){
                    listener.onError(kind);
                }

            }
        }
    }


    /** Get flag of connection status
     * @return Flag for connection status
     */
    public boolean isBound() {
        return this.bound;
    }
}
