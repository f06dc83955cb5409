/*
 * Turns horizontal scrolls into scrolling of the TrackingView, clamped to the menu host's range.
 * offset holds the negated position, from 0 down to minus the range.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TrackingGestureListener extends GestureDetector.SimpleOnGestureListener {
	final TrackingView trackingView;
	private int offset = 0;

	TrackingGestureListener(TrackingView trackingView) {
		this.trackingView = trackingView;
	}

	public int getScrollOffset() {
		return -offset;
	}
	
	public void setTracking(boolean value) {
		if (value) {
			// numbers: 0 - normal mode, less -> tracking mode
			offset = -trackingView.menuHost.getRange();
		} else {
			offset = 0;
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// E.g. with range 200, offset -150 and distanceX -80, offset becomes -230. That is past
		// the range, so it is pinned at -200 and no scroll happens this step.
		offset += (int)distanceX;
		int d = (int)distanceX;
		int shift = trackingView.menuHost.getRange();
		
		if (shift < -offset) {
			offset = -shift;
			d = 0;
		} else if (-offset < 0) {
			offset = 0;
			d = 0;
		}
		
		trackingView.scrollBy(d, 0);
		return true;
	}
	
}
