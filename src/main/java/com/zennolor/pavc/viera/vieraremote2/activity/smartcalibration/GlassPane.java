/*
 * Full-size overlay holding one centred floating view in a transparent LinearLayout. While locked,
 * it paints a dark, mostly opaque rounded rectangle over its area and then draws the container
 * again on top, so only the floating view shows clearly. In that state it also sends touch,
 * trackball and non-system key events straight to the container. Unlocking makes the paint fully
 * transparent and restores normal dispatch, and new instances start locked.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class GlassPane extends FrameLayout {
	protected LinearLayout container;
	protected Paint backgroundPaint;
	protected boolean locked;

	public GlassPane(Context context) {
		super(context);
		initialize();
	}

	public GlassPane(Context context, AttributeSet attrs) {
		super(context,attrs);
		initialize();
	}

	private void initialize() {
		setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, 
						LayoutParams.FILL_PARENT));
		backgroundPaint = new Paint();
		backgroundPaint.setARGB(225, 50, 50, 50);
		backgroundPaint.setAntiAlias(true);

		container = new LinearLayout(getContext());
		container.setBackgroundColor(Color.argb(0, 0, 0, 0));
		container.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 
		                                        LayoutParams.FILL_PARENT));
		container.setGravity(Gravity.CENTER);
		addView(container);
		setLock(true);
	}
	
	private void lock() {
		locked = true;
		backgroundPaint.setAlpha(225);
		invalidate();
	}

	private void unlock() {
		locked = false;
		backgroundPaint.setAlpha(0);
		invalidate();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		RectF bounds = new RectF();
		bounds.set(0f, 0f, this.getMeasuredWidth(), this.getMeasuredHeight());
		// The alpha set by lock or unlock decides whether this rectangle shows; the container is
		// drawn a second time so it sits above it.
		canvas.drawRoundRect(bounds, 5f, 5f, backgroundPaint);
		container.draw(canvas);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// System keys always take the normal path, even while locked.
		return event.isSystem()? super.dispatchKeyEvent(event): 
			locked? container.dispatchKeyEvent(event): super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return locked? container.dispatchTouchEvent(ev):  super.dispatchTouchEvent(ev); 
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev) {
		return locked? container.dispatchTrackballEvent(ev):  super.dispatchTrackballEvent(ev); 
	}

	public void setFloatingView(View v) {
		// Only one floating view is kept, at index 0; the old one is removed first, and passing
		// null just clears it.
		if (container.getChildAt(0) != null) {
			container.removeViewAt(0);
		}
		if (v != null) {
			ViewParent parent = v.getParent();
			// A view cannot be added while it still has a parent, so it is detached from its old
			// one first.
			if (parent != null) {
				ViewGroup vg = (ViewGroup) parent;
				vg.removeView(v);
			}
			container.addView(v, 0);
		}
	}

	public void setLock(boolean b) {
		if (b) {
			lock();
		} else {
			unlock();
		}
	}
}
