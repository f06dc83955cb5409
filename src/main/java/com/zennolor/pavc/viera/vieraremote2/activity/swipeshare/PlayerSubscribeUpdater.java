/*
 * When run, hands the activity's subscribeData, not currentSubscribeData, to the swipe-share icon
 * view.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Reflects subscribe data on UI.
 *
 */
class PlayerSubscribeUpdater implements Runnable {

    final MediaPlayerActivity activity;

    PlayerSubscribeUpdater(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeShareIconView.setSubscribeData(activity.subscribeData);
    }
}
