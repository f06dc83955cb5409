/*
 * Pushes the activity's currentSubscribeData into the swipe-share icon view when run, to be posted
 * or run on the UI thread.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Reflects the current subscription data on UI.
 *
 */
class PlayerSubscribeRefresh implements Runnable {

    final MediaPlayerActivity activity;

    PlayerSubscribeRefresh(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeShareIconView.setSubscribeData(activity.currentSubscribeData);
    }
}
