/*
 * Reacts to the user choosing a playback device. If oncePlay is set, the first choice clears the
 * flag, clears the application's Hybridcast ids and finishes the activity. Otherwise LOCAL moves
 * to the next local item and TV to the next TV item.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

/**
 * Listener that handles the user's selection of a playback device.
 *
 */
class PlayDeviceSelectionListener implements PlaybackDeviceListener {

    final MediaPlayerActivity activity;

    PlayDeviceSelectionListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackDeviceChanged(ShareDestination destination) {
        if (activity.oncePlay) {
            // Cleared before finishing, so any later callback to this listener takes the
            // destination switch instead.
            activity.oncePlay = false;

            final VieraRemoteApplication application =
                    (VieraRemoteApplication) activity.getApplication();
            application.clearHybridCastIds();

            activity.finish();
        } else {
            switch (destination) {
                case LOCAL:
                    activity.nextLocalContent();
                    break;
                case TV:
                    activity.nextTvContent();
                    break;
                default:
                    // nop
                    break;

            }
        }
    }
}
