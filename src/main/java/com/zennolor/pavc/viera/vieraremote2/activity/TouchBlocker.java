/*
 * Consumes every touch on the attached view, because returning true stops the event from being
 * handled further.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final ContentListFragment fragment;

    TouchBlocker(ContentListFragment contentlistfragment) {
        fragment = contentlistfragment;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }
}
