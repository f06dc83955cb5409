/*
 * Returns true for every touch on the attached view, so each event is consumed and is not passed
 * on to views behind it.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.MotionEvent;
import android.view.View;

class TipHelpTouchListener implements View.OnTouchListener {
	final TipHelpView tipHelpView;

	TipHelpTouchListener(TipHelpView tipHelpView) {
		this.tipHelpView = tipHelpView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// disable touch
		return true;
	}
}
