/*
 * Runnable that runs after an arrow tap animation. If the animation has reached its last frame and
 * no touch transmission is active, it resets the four direction lines to their idle backgrounds;
 * it then clears the fragment's tapRunning flag.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.drawable.AnimationDrawable;

import com.zennolor.pavc.viera.vieraremote2.R;

class ArrowAnimationEndTask implements Runnable {
	final SimpleModeControllerBoardFragment fragment;
	final AnimationDrawable drawable;
	ArrowAnimationEndTask(SimpleModeControllerBoardFragment fragment, AnimationDrawable drawable) {
		super();
		this.fragment = fragment;
		this.drawable = drawable;
	}

			@Override
			public void run() {
				if (drawable.getCurrent() == drawable.getFrame(drawable.getNumberOfFrames() - 1) && (fragment.touchState != TransmitState.TRANSMIT)) {
					fragment.upLine.setBackgroundResource(R.drawable.updown0);
					fragment.downLine.setBackgroundResource(R.drawable.updown0);
					fragment.leftLine.setBackgroundResource(R.drawable.leftright0);
					fragment.rightLine.setBackgroundResource(R.drawable.leftright0);
				}
				// The flag is cleared on every run, even when the lines keep their current frame.
				fragment.tapRunning = false;
			}
	
}
