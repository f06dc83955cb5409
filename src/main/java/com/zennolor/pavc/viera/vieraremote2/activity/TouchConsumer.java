/*
 * Touch listener that always returns true, so every touch on its view is consumed and not passed
 * on to the parent views' touch handling.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
	final SimpleModeControllerBoardFragment fragment;
	TouchConsumer(SimpleModeControllerBoardFragment fragment) {
		super();
		this.fragment = fragment;
	}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
	
}
