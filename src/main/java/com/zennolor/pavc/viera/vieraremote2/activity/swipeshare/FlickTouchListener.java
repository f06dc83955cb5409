/*
 * Sends touches to the fragment's gesture detector, or to the flick panel while orientationPending
 * is set, and clears the pending state when the flick button is released.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.MotionEvent;
import android.view.View;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;

class FlickTouchListener implements View.OnTouchListener {
    final PlayerFragment fragment;

    FlickTouchListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        // Action 0 is ACTION_DOWN, so each new press clears the fragment's loading flag.
        if (event.getAction() == 0)
            this.fragment.loading = false;
        if (!this.fragment.orientationPending) {
            handled = this.fragment.gestureDetector.onTouchEvent(event);
        } else {
            Log2.trace(PlayerFragment.TAG, "OnTouch Event");
            // The panel gets the activity's last recorded touch event rather than this one, and
            // this branch always returns false.
            this.fragment.flickPanelView.handleTouch(view, this.fragment.getPlayerActivity().getLastTouchEvent());
            switch (view.getId()) {
            case R.id.button_swipe_share_flick:
                // Release or cancel ends the flick operation
                switch (event.getAction()) {
                // 1 and 3 are ACTION_UP and ACTION_CANCEL.
                case 1:
                case 3:
                    this.fragment.orientationPending = false;
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
        }
        return handled;
    }
}
