/*
 * Returns true for every touch on the attached view, so each event is consumed and not passed on
 * to views behind it.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.MotionEvent;
import android.view.View;

class TipsBalloonTouchListener implements View.OnTouchListener {
	
	final TipsBalloonView tipsBalloonView;

	TipsBalloonTouchListener(TipsBalloonView view) {
		this.tipsBalloonView = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
}
