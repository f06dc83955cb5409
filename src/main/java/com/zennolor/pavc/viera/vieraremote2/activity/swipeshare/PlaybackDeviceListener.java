package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Callback that receives the new playback device as a ShareDestination.
 */
interface PlaybackDeviceListener {

    /**
     * Receive the playback device.
     *
     * @p destination is the playback device.
     */
    void onPlaybackDeviceChanged(ShareDestination destination);

}
