/*
 * Touch listener with two modes, chosen by the activity's needsRelayout flag. Normally it feeds
 * events to the activity's gesture detector. After FlickLongClickListener2 sets the flag, it
 * forwards touches to the flick panel until the flick button reports ACTION_UP or ACTION_CANCEL.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.MotionEvent;
import android.view.View;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Listener that passes touch events to the gesture detector,
 * or to the flick panel after a long tap on the flick button.
 *
 */
class FlickTouchListener2 implements View.OnTouchListener {

    final MediaPlayerActivity activity;

    FlickTouchListener2(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stays false in flick mode, so those touches are not reported consumed.
        boolean handled = false;
        Log2.trace(MediaPlayerActivity.TAG, "OnTouch");
        if (!activity.needsRelayout) {
            handled = activity.gestureDetector.onTouchEvent(event);
        } else {
            Log2.trace(MediaPlayerActivity.TAG,"OnTouch Event");
            // Passes the activity's lastTouchEvent, not the event received here.
            activity.flickPanelView.handleTouch(v, activity.lastTouchEvent);
            // Only the flick button's up or cancel ends flick mode. Touches from other views leave
            // needsRelayout set.
            switch (v.getId()) {
                case R.id.button_swipe_share_flick: {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            activity.needsRelayout = false;
                            break;
                        default:
                            // nop
                            break;
                    }
                    break;
                }
            }
        }
        return handled;
    }
}
