/*
 * Navigation bar container that takes every touch away from its children while both the menu-open
 * and portrait flags are set, and consumes every touch that reaches it, so touches never pass
 * through to views behind it.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SwipeShareNaviBarView extends RelativeLayout {

	private boolean isMenuOpen = false;
	private boolean isPortrait = false;

	public SwipeShareNaviBarView(Context context) {
		super(context);
	}

	public SwipeShareNaviBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeShareNaviBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Package-private, so only code in this package can mark the menu as open.
	 */
	void setIsOpenMenu(boolean flag) {
		this.isMenuOpen = flag;
	}

	public void setIsPortrait(boolean flag) {
		this.isPortrait = flag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		super.onInterceptTouchEvent(event);
		if (isMenuOpen && isPortrait) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
