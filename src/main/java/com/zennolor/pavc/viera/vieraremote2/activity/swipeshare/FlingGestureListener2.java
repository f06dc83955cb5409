/*
 * Fling handler that turns a mostly horizontal swipe into moving to the next item (swipe left) or
 * the previous item (swipe right). The activity method it calls depends on the fragment's source
 * type. For local sources it also depends on the PlayDeviceType argument: local playback moves
 * through local content, any other target moves through TV content.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zennolor.pavc.viera.log.Log2;

/**
 * Gesture listener for changing the content.
 * A horizontal swipe moves to the next or the previous content.
 */
class FlingGestureListener2 extends GestureDetector.SimpleOnGestureListener {


    final MediaPlayerActivity activity;

    FlingGestureListener2(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Compares absolute velocities, so only flings more horizontal than vertical act. For
        // example, vx=-800 and vy=300 gives 800>300, a left swipe. With vx=200 and vy=-500 nothing
        // happens, and equal speeds are ignored too.
        if ((velocityX < 0 ? velocityX * -1 : velocityX)
                > (velocityY < 0 ? velocityY * -1 : velocityY)) {
            if (velocityX < 0) {
                Log2.trace(MediaPlayerActivity.TAG,"左");
                // swipe to the left
                switch (activity.playerFragment.getSourceType()) {
                    case REMOTE_AUDIO:
                    case REMOTE_IMAGE:
                    case REMOTE_REC:
                    case REMOTE_VIDEO:
                        activity.nextLocalContent();
                        break;
                    case REMOTE_TUNER:
                        activity.skipToNextContent();
                        break;
                    case LOCAL_AUDIO:
                    case LOCAL_IMAGE:
                    case LOCAL_VIDEO:
                        // Reads the stored ordinal, defaulting to LOCAL. The value indexes
                        // ShareDestination.values(), so it must be a valid ordinal.
                        final int destinationValue = activity.playerFragment.
                                getArguments().getInt(
                                "PlayDeviceType",
                                ShareDestination.LOCAL.ordinal());
                        if (ShareDestination.values()[destinationValue] ==
                                ShareDestination.LOCAL) {
                            activity.nextLocalContent();
                        } else {
                            activity.nextTvContent();
                        }
                        break;
                    default:
                        // nop
                        break;
                }
            } else if (velocityX > 0) {
                Log2.trace(MediaPlayerActivity.TAG,"右");
                // swipe to the right
                switch (activity.playerFragment.getSourceType()) {
                    case REMOTE_AUDIO:
                    case REMOTE_IMAGE:
                    case REMOTE_REC:
                    case REMOTE_VIDEO:
                        activity.previousLocalContent();
                        break;
                    case REMOTE_TUNER:
                        activity.skipToPreviousContent();
                        break;
                    case LOCAL_AUDIO:
                    case LOCAL_IMAGE:
                    case LOCAL_VIDEO:
                        final int destinationValue = activity.playerFragment.
                                getArguments().getInt(
                                "PlayDeviceType",
                                ShareDestination.LOCAL.ordinal());
                        if (ShareDestination.values()[destinationValue] ==
                                ShareDestination.LOCAL) {
                            activity.previousLocalContent();
                        } else {
                            activity.previousTvContent();
                        }
                        break;
                    default:
                        // nop
                        break;
                }
            }
        }
        // Returns false, so the fling is never reported as consumed.
        return false;
    }
}
