/*
 * Toggles the fragment's control panel each time a finger lifts from the view; every other touch
 * action is left alone.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchListener implements View.OnTouchListener {
    final MhccMediaPlayerFragment fragment;

    FragmentTouchListener(final MhccMediaPlayerFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                fragment.toggleControlPanel();
                break;
        }

        // Returning true for every action, including ACTION_DOWN, consumes the gesture, so Android
        // keeps delivering the rest of it through to ACTION_UP.
        return true;
    }
}
