/*
 * Relative layout that takes every touch gesture away from its children while both its menu-open
 * and portrait flags are true. It also consumes any touch that reaches its own handler, so touches
 * do not fall through to views behind it.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that intercepts touch events while the menu is open in portrait.
 */
public class ColorKeyBarView extends RelativeLayout {

    private boolean isOpenMenu = false;
    private boolean isPortrait = false;

    public ColorKeyBarView(Context context) {
        super(context);
    }

    public ColorKeyBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorKeyBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The base result is ignored and only the two flags decide. With the menu closed, or open in
     * landscape, the children receive touches as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        super.onInterceptTouchEvent(event);
        return isOpenMenu && isPortrait;
    }

    /**
     * Returning true claims the gesture, including taps on empty parts of the bar and gestures
     * taken by interception.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    void setIsOpenMenu(boolean isOpenMenu) {
        this.isOpenMenu = isOpenMenu;
    }

    public void setIsPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

}
