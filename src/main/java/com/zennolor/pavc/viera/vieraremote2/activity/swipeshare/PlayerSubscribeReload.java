/*
 * When run, hands the activity's currentSubscribeData to the swipe-share icon view, the same
 * update as PlayerSubscribeRefresh.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Reflects the current subscription data on UI.
 *
 */
class PlayerSubscribeReload implements Runnable {

    final MediaPlayerActivity activity;

    PlayerSubscribeReload(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeShareIconView.setSubscribeData(activity.currentSubscribeData);
    }
}
