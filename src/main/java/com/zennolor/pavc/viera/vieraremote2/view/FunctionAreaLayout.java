/*
 * Relative layout that keeps a copy of the latest touch event passed toward its children, without
 * changing how touches are dispatched, so other code can read where the last touch was.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class FunctionAreaLayout extends RelativeLayout {

    private MotionEvent lastInterceptedEvent;

    public FunctionAreaLayout(Context context) {
        super(context);
    }

    public FunctionAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionAreaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MotionEvent getMotionEvent() {
        return lastInterceptedEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // MotionEvent.obtain makes an independent copy, because the passed event may be recycled
        // after dispatch. Before the first touch, getMotionEvent returns null.
        lastInterceptedEvent = MotionEvent.obtain(event);

        return super.onInterceptTouchEvent(event);
    }
}
