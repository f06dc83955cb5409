package com.zennolor.pavc.viera.service.player;

/**
 * setPlaying(true) comes from start, which may run on a thread created by PreparedListener. The
 * other methods come from the MediaPlayer listeners and are not called when no listener is set.
 */
public interface PlayerListener {

    /**
     * Callback from {@link MediaPlayerWrapper} on playback completion.
     */
    void onCompletion();

    /**
     * Called when the wrapped player has been started.
     */
    void setPlaying(boolean playing);

    /**
     * Callback from {@link MediaPlayerWrapper} on a player error.
     * 
     * @param what
     *            the type of error that has occurred
     * @param extra
     *            an extra code for the specified error
     * @return true if the method handled the error
     */
    boolean onError(int what, int extra);

    /**
     * Called when the player has been prepared.
     */
    void onPrepared();

    /**
     * Callback from {@link MediaPlayerWrapper} on player information.
     * 
     * @param what
     *            the type of information
     * @param extra
     *            an extra code for the specified information
     * @return true if the method handled the information.
     */
    boolean onInfo(int what, int extra);

    /**
     * Receives the size exactly as MediaPlayer reports it, with no state check in between.
     */
    void onVideoSizeChanged(int width, int height);
}
