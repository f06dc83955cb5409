/*
 * Routes clicks from the player's buttons to activity methods, choosing the method only by the
 * clicked view's id. The listener holds no state of its own, so one instance can serve every
 * button.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Click listener for the player's control buttons.
 *
 */
class ControlButtonClickListener implements View.OnClickListener {

    final MediaPlayerActivity activity;

    ControlButtonClickListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the id is read, so any view with an unlisted id, or with no id, falls to the
        // default case and nothing happens.
        final int resId = v.getId();
        switch (resId) {
            // The play id calls fragmentNextTv and the pause id calls fragmentPreviousTv. Trace
            // the activity methods rather than relying on the button names.
            case R.id.btn_dmp_play:
                activity.fragmentNextTv();
                break;
            case R.id.btn_dmp_pause:
                activity.fragmentPreviousTv();
                break;
            // A long press on this same button opens the flick panel in FlickLongClickListener2.
            // That listener returns false, so releasing after a long press can still reach this
            // case.
            case R.id.button_swipe_share_flick:
                activity.resumeLocalIfLandscape();
                break;
            // The mute on and mute off ids suspend and resume the fragment.
            case R.id.btn_dmp_tv_mute_on:
                activity.suspendFragment();
                break;
            case R.id.btn_dmp_tv_mute_off:
                activity.resumeFragment();
                break;
            case R.id.btn_dmp_back:
                activity.previousLocalContent();
                break;
            // Same action as a leftward fling on remote audio, image, recording or video sources
            // in FlingGestureListener2.
            case R.id.btn_dmp_skip:
                activity.nextLocalContent();
                break;
            case R.id.btn_top_dmp_back:
                activity.previousTvContent();
                break;
            case R.id.btn_top_dmp_play:
                activity.closeFragment();
                break;
            case R.id.btn_top_dmp_pause:
                activity.finishFragment();
                break;
            case R.id.btn_top_dmp_skip:
                activity.nextTvContent();
                break;
            case R.id.btn_dmp_done:
                activity.releaseAndFinish();
                break;
            case R.id.btn_dmp_ch_down:
                activity.skipToPreviousContent();
                break;
            // Same action as a leftward fling on a remote tuner source.
            case R.id.btn_dmp_ch_up:
                activity.skipToNextContent();
                break;
            default:
                // nop
                break;
        }
    }
}
