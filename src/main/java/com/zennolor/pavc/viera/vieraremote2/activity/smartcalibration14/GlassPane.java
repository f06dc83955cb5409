/*
 * Overlays a frame with a dimming layer and a centred content layer that holds at most one
 * floating view. While locked, a translucent dark rounded rectangle covers all children and the
 * content layer is drawn again above it. In that state key, touch and trackball events go only to
 * the content layer, though system keys always take the normal path. Unlocking makes the overlay
 * fully transparent and restores normal dispatch. A new pane starts locked.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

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

public class GlassPane extends FrameLayout
{
	protected Paint backgroundPaint;
	protected boolean locked;
	protected LinearLayout contentLayer;

	public GlassPane(Context context)
	{
		super(context);
		initLayout();
	}

	public GlassPane(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initLayout();
	}

	private void initLayout()
	{
		setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		backgroundPaint = new Paint();
		// Alpha 225 of 255 gives a mostly opaque dark grey.
		backgroundPaint.setARGB(225, 50, 50, 50);
		backgroundPaint.setAntiAlias(true);

		contentLayer = new LinearLayout(getContext());
		contentLayer.setBackgroundColor(Color.argb(0, 0, 0, 0));
		contentLayer.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		contentLayer.setGravity(Gravity.CENTER);
		addView(contentLayer);

		setLock(true);
	}

	private void lockPane()
	{
		locked = true;
		backgroundPaint.setAlpha(225);
		invalidate();
	}

	private void unlockPane()
	{
		locked = false;
		// The rectangle is still drawn, but with alpha 0 it is invisible.
		backgroundPaint.setAlpha(0);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		RectF rect = new RectF();
		rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		// Drawn after the children so it covers them; the content layer is then drawn again on top
		// so the floating view stays visible.
		canvas.drawRoundRect(rect, 5, 5, backgroundPaint);
		contentLayer.draw(canvas);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		return event.isSystem() ? super.dispatchKeyEvent(event)
				: locked ? contentLayer.dispatchKeyEvent(event) : super
						.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return locked ? contentLayer.dispatchTouchEvent(ev) : super
				.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev)
	{
		return locked ? contentLayer.dispatchTrackballEvent(ev) : super
				.dispatchTrackballEvent(ev);
	}

	public void setFloatingView(View v)
	{
		// Keeps a single floating view: any view at index 0 is replaced, and null just clears it.
		if (contentLayer.getChildAt(0) != null)
		{
			contentLayer.removeViewAt(0);
		}
		if (v != null)
		{
			ViewParent parent = v.getParent();
			// A view can have only one parent, so adding it while it is attached elsewhere would
			// throw IllegalStateException.
			if (parent != null)
			{
				ViewGroup p = (ViewGroup) parent;
				p.removeView(v);
			}

			contentLayer.addView(v, 0);
		}
	}

	public void setLock(boolean lock)
	{
		if (lock)
		{
			lockPane();
		}
		else
		{
			unlockPane();
		}
	}
}
