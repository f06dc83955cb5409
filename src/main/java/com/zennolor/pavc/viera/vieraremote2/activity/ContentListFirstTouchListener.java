/*
 * On each finger lift, asks the content list fragment to play at speed "1" unless seeking is
 * already armed.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.MotionEvent;
import android.view.View;

class ContentListFirstTouchListener implements View.OnTouchListener {
	ContentListFirstTouchListener(ContentListFragment in) {
		fragment = in;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!fragment.seekArmed) {
				// Not armed yet: start playback.
				fragment.setPlaySpeedCommand("1");
			}
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}

	final ContentListFragment fragment;
}
