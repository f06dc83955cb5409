/*
 * Slides a side menu in and out by scrolling this frame's content with a Scroller. It handles
 * touches itself only in portrait. A down below the navigation bar starts an open swipe near the
 * left edge while the menu is closed, or a close swipe beyond the menu range while it is open.
 * Moves feed a GestureDetector, and up or cancel settles the menu open or closed. Each change to
 * the open state is passed to the function layout, color key bar and navi bar. init must run
 * before drawing or touch, since it creates the scroller and gesture objects.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.TrackingRange;

public class TrackingView extends FrameLayout {
	TrackingRange menuHost;
	/**
	 * Stays NONE unless a down starts a swipe; finishGesture resets it.
	 */
	private SwipeEventState state = SwipeEventState.NONE;
	private Scroller scroller = null;
	private int naviBarHeight;
	/**
	 * Width in pixels of the left-edge strip where a down can start opening the menu.
	 */
	private int swipeThreshold = 30;
	private TrackingGestureListener gestureListener;
	private GestureDetector gestureDetector;
	private boolean isMenuOpen = false;
	private boolean isPortrait = false;
	private FunctionFragmentRootLayout functionLayout; 
	private ColorKeyBarView colorKeyBar;
	private SwipeShareNaviBarView naviBar;

	public TrackingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Leaves state unchanged when neither case applies, for example a touch in the middle while
	 * the menu is closed.
	 */
	private void checkOpenGesture(float eventXPoint) {
		if (eventXPoint < swipeThreshold && !isMenuOpen) {
			this.state = SwipeEventState.OPEN_EVENT;
		} else if (eventXPoint > this.menuHost.getRange() && isMenuOpen) {
			this.state = SwipeEventState.CLOSE_EVENT;
		}
	}
	
	private void handleTouchDown(float eventXPoint, float eventYPoint) {
		// Touches over the navigation bar, whose height onLayout measures, never start a swipe.
		if (eventYPoint <  this.naviBarHeight) {
			return;
		}
		checkOpenGesture(eventXPoint);
	}
	
	private void animateOpen(int scrollerBeginingPoint) {
		// A negative scroll x reveals the menu. With range 600 and a start of 200, the scroll
		// begins at -200 and moves by -400 to end at -600 over 600 ms.
		this.scroller.startScroll(-scrollerBeginingPoint, 0, -(this.menuHost.getRange()-scrollerBeginingPoint), 0, 600);
		setIsOpenMenu(true);
		this.gestureListener.setTracking(isMenuOpen);
		invalidate();
	}
	
	private void dispatchTouch(MotionEvent event) {
		if (this.state == SwipeEventState.NONE) {
			return;
		}
		forwardTouch(this.state, event);
	}
	
	private void forwardTouch(SwipeEventState eventColor, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
	}
	
	private void animateClose(int scrollerCurrentPoint) {
		// Scrolls from -current back to 0 over 600 ms.
		this.scroller.startScroll(-scrollerCurrentPoint, 0, scrollerCurrentPoint, 0, 600);
		setIsOpenMenu(false);
		this.gestureListener.setTracking(isMenuOpen);
		invalidate();
	}
	
	/**
	 * Each branch calls startScroll twice. The second call replaces the first, so the threshold
	 * test sets the final direction and open flag. If getFirstThird() returned 200 and the offset
	 * were 150, an open swipe would settle closed.
	 */
	private void finishGesture() {
		int scrollerCurrentPoint = this.gestureListener.getScrollOffset();
		this.scroller.computeScrollOffset();
		if (this.state == SwipeEventState.OPEN_EVENT) {
			animateOpen(scrollerCurrentPoint);
			if (scrollerCurrentPoint < this.menuHost.getFirstThird()) {
				animateClose(scrollerCurrentPoint);
			} else {
				animateOpen(scrollerCurrentPoint);
			}
		} else if (this.state == SwipeEventState.CLOSE_EVENT) {
			animateClose(scrollerCurrentPoint);
			if (scrollerCurrentPoint > this.menuHost.getSecondThird()) {
				animateOpen(scrollerCurrentPoint);
			} else {
				animateClose(scrollerCurrentPoint);
			}
		}
		this.gestureListener.setTracking(isMenuOpen);
		this.state = SwipeEventState.NONE;
	}
	
	/**
	 * Starts from the scroller's current x, which is 0 once a close has finished.
	 */
	private void openFromScroller() {
		animateOpen(this.scroller.getCurrX());
	}
	
	/**
	 * Open positions are negative, so the value is negated into the positive offset animateClose
	 * expects.
	 */
	private void closeFromScroller() {
        animateClose(-this.scroller.getCurrX());
	}
	
	private void setIsOpenMenu(boolean isSet){
		this.isMenuOpen = isSet;
		if (this.functionLayout != null) {
			this.functionLayout.setIsOpenMenu(isSet);	
		}
		if (this.colorKeyBar != null) {
			this.colorKeyBar.setIsOpenMenu(isSet);
		}
		if (this.naviBar != null) {
			this.naviBar.setIsOpenMenu(isSet);
		}
	}
	
	public void toggleMenu() {
		if (isMenuOpen) {
			closeFromScroller();
		} else {
			openFromScroller();
		}
	}
	
	public void init(Context context,TrackingRange trackingRange) {
		this.menuHost = trackingRange;	
		this.menuHost.setTrackingView(this);
		this.scroller = new Scroller(context);
		this.gestureListener = new TrackingGestureListener(this);
		this.gestureDetector = new GestureDetector(getContext(), this.gestureListener);
	}
	
	public void openMenu() {
		openFromScroller();
	}
	
	public void closeMenu() {
		closeFromScroller();
	}
	
	@Override
	public void computeScroll() {
		// Keeps scrolling and requesting a redraw each frame until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
	
	public boolean isMenuOpen() {
		return this.isMenuOpen;
	}
	
	public void enableSwipeOpen() {
		this.swipeThreshold = 30;
	}
	
	public void disableSwipeOpen() {
		// With a zero-width strip, a down at x ≥ 0 can no longer start an open swipe.
		this.swipeThreshold = 0; 
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.functionLayout = (FunctionFragmentRootLayout)findViewById(R.id.fragment_function);
		this.colorKeyBar = (ColorKeyBarView)findViewById(R.id.colorkey_bar);
		this.naviBar = (SwipeShareNaviBarView)findViewById(R.id.swipe_share_navi_bar);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// In portrait, a down is never intercepted, so children still receive it. A later move is
		// intercepted once a swipe is active. finishGesture resets state first, so up and cancel
		// are not intercepted.
		if(this.isPortrait == false){
			return super.onInterceptTouchEvent(event);
		}else{
			super.onInterceptTouchEvent(event);

			float eventXPoint = event.getX();
			float eventYPoint = event.getY();
			boolean isLocked = false;
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					handleTouchDown(eventXPoint, eventYPoint);
					return isLocked;
				case MotionEvent.ACTION_MOVE:
					dispatchTouch(event);
				break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					finishGesture();
				break;
			}
			if (this.state != SwipeEventState.NONE)  {
				isLocked = true;
			}
			return isLocked;
		}
	}
	
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) { 
        super.onLayout(changed, l, t, r, b);
        
        // The navigation bar height is re-read only when this view's bounds change.
        if (changed){
        	this.naviBarHeight = ((LinearLayout)findViewById(R.id.navigation_bar)).getHeight();
        }
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isHandled;
		// Outside portrait, the default handling applies. In portrait, events are consumed only
		// while a swipe is active.
		if(this.isPortrait == false){
			isHandled =  super.onTouchEvent(event);
		}else{
			float eventXPoint = event.getX();
			float eventYPoint = event.getY();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					handleTouchDown(eventXPoint, eventYPoint);
				break;
				case MotionEvent.ACTION_MOVE:
					dispatchTouch(event);
				break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					finishGesture();
				break;
			}
			if (this.state != SwipeEventState.NONE) {
				isHandled = true;
			}else{
				isHandled = false;
			}
		}
		return isHandled;
	}
	
	/**
	 * isPortrait gates all of this view's swipe handling. The flag is also passed to the three
	 * child views found in onFinishInflate.
	 */
	public void setIsPortrait(boolean isSet){
		this.isPortrait = isSet;
		if (this.functionLayout != null) {
			this.functionLayout.setIsPortrait(isSet);	
		}
		if (this.colorKeyBar != null) {
			this.colorKeyBar.setIsPortrait(isSet);
		}
		if (this.naviBar != null) {
			this.naviBar.setIsPortrait(isSet);
		}					
	}
}
