/*
 * Turns a horizontal fling into a rewind or fast-forward key on the player activity and resets the
 * fragment's time texts and loading flag; it always returns false, so the fling is never consumed.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zennolor.pavc.viera.log.Log2;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PlayerFragment fragment;

    FlingGestureListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(MotionEvent event1,
            MotionEvent event2, float velocityX, float velocityY) {
        // Only horizontal flings switch the content
        if ((velocityX < 0.0F ? velocityX * -1.0F : velocityX) > (velocityY < 0.0F ? velocityY * -1.0F : velocityY)) {
            // The sign of velocityX picks the key: (-800, 300) passes the horizontal test and
            // rewinds, (200, -500) is vertical and ignored, and a velocityX of exactly zero does
            // nothing.
            if (velocityX < 0.0F) {
                Log2.trace(PlayerFragment.TAG, "左");
                // Interaction is cleared before the key is sent; loading set here is cleared by
                // FlickTouchListener on the next press.
                this.fragment.getPlayerActivity().setInteracting(false);
                this.fragment.getPlayerActivity().onRewindKey();
                this.fragment.positionText = "0:00:00";
                this.fragment.durationText = "0:00:00";
                this.fragment.loading = true;
            } else if (velocityX > 0.0F) {
                Log2.trace(PlayerFragment.TAG, "右");
                this.fragment.getPlayerActivity().setInteracting(false);
                this.fragment.getPlayerActivity().onFastForwardKey();
                this.fragment.positionText = "0:00:00";
                this.fragment.durationText = "0:00:00";
                this.fragment.loading = true;
            }
        }
        return false;
    }
}
