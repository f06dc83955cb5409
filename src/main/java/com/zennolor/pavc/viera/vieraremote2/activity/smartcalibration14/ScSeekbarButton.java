/*
 * Turns a long press into a RepeatClickRunnable posted on this button's Handler, and keeps
 * longPressed true from that long press until the touch ends.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class ScSeekbarButton extends ImageButton implements
		View.OnLongClickListener {
	private static final String logTag = ScSeekbarButton.class.getSimpleName();
	boolean longPressed = false;
	Handler handler = new Handler();

	public ScSeekbarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnLongClickListener(this);
	}

	@Override
	public boolean onLongClick(View view) {
		longPressed = true;
		handler.post(new RepeatClickRunnable(this, view));
		// Returning true consumes the long press, so Android fires no normal click when the finger
		// lifts.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clearing on both UP and CANCEL also ends the held state when the gesture is aborted.
			longPressed = false;
			break;
		}
		return true;
	}

}
