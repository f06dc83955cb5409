package com.zennolor.pavc.viera.service.player;

import com.zennolor.pavc.viera.service.data.ContentsData;

import java.util.List;

/**
 * Listener for PlayerClient2 notifications.
 *
 */
public interface PlayerListener2 {

    /**
     * Called when the binding state changes.
     * @param bound Flag showing connection has bound
     * @return operation result
     */
    boolean onBindStateChanged(boolean bound);

    /**
     * Called on player status update.
     * @return operation result
     */
    boolean onPlayerStatus(int current, int duration);

    /**
     * Called on playback completion.
     * @param type completion type
     * @return operation result
     */
    boolean onCompletion(int type);

    /**
     * Callback function for current index update from PlayerService.
     * @param currentIndex current playing index
     * @param cd contents data for the current index
     * @return operation result
     */
    boolean onLiveViewIdChanged(int currentIndex, ContentsData cd);

    /** Called when there is a error notification.
     * @param kind type of error
     * @return operation result
     */
    boolean onError(int kind);

    /**
     * Called when there is a new image show request from PlayerService.
     * @param thumbnailUri uri of the image to show
     * @return operation result
     */
    boolean onShowImage(String thumbnailUri);

    /**
     * Called when there is a update of information of contents being played.
     * @param thumbnailUri thumbnail uri for showing thumbnail image
     * @param playerKind kind of player
     * @param cd contents data
     * @return operation result
     */
    boolean onContentInfo(String thumbnailUri, int playerKind, ContentsData cd);

    /**
     * Called on player information notification.
     * @return operation result
     */
    boolean onPlayerInfo(String info, String isName);

    /**
     * Called on volume info update.
     * @param volume new volume setting
     * @param playbackDevice device setting for volume
     * @return operation result
     */
    boolean onGetVolume(int volume, int playbackDevice);

    /**
     * Called when the stopped state changes.
     * @param isStop true if stopped
     * @return operation result
     */
    boolean onStopped(boolean isStop);


    /**
     * Called when playback state is changed from playing to non-playing or vice versa.
     * @param isPlaying true if playing
     * @return operation result
     */
    boolean onPlayingStateChanged(boolean isPlaying);

    /**
     * Called when the playback content index is changed in playlist.
     * @param index changed playback content index in playlist
     * @return operation result
     */
    boolean onContentChanged(int index);


    /**
     * Called when the contents list is obtained.
     * @param contentsList contents list
     * @return operation result
     */
    boolean onGetContentsList(List contentsList);



}
