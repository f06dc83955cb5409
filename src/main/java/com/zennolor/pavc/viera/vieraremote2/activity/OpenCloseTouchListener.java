/*
 * Touch handler that lets the user drag the controller board vertically and snaps it open or
 * closed on release. A gesture is handled only when its down event starts within the top touch
 * area. The fragment's openCloseChainConsumed flag remembers that decision for the move and up
 * events that follow. A tap on the open/close button toggles the board instead of snapping it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.MotionEvent;
import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;

class OpenCloseTouchListener implements View.OnTouchListener {
	private float deltaY;
	private float touchStartY;
	private float maxY;
	final SimpleModeControllerBoardFragment fragment;
	private float initialY;

	OpenCloseTouchListener(SimpleModeControllerBoardFragment fragment) {
		super();
		this.fragment = fragment;
		deltaY = 0;
		touchStartY = 0;
		maxY = 0;
	}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			SimpleModeActivity activity = fragment.getSimpleActivity();
			if (activity == null) {
				return false;
			}
			// Touches are passed on while the list is not scrolled to the top, and swallowed while
			// a refresh is not allowed.
			if (!activity.isListAtTop()) {
				return false;
			}
			if (!activity.isRefreshAllowed()) {
				return true;
			}
			activity.markKeyTime();
	
			maxY = activity.getUsableHeight();
			float y = event.getY();
			if (Float.isNaN(y)) {
				return false;
			}
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			if (action == MotionEvent.ACTION_DOWN) {
				int screenY = activity.getDisplaySize().y;
				// For example, a display of 1920, a usable height of 1800 and an extra margin of
				// 30 give a limit of 150. A down event at y 200 is then swallowed, and so are its
				// later events.
				if (screenY - maxY + fragment.getResources().getDimension(R.dimen.open_close_touch_area_add_margin) < y) {
					fragment.openCloseChainConsumed = false;
					return true;
				}
				fragment.openCloseChainConsumed = true;
			} else if (!fragment.openCloseChainConsumed) {
				return true;
			}
			boolean ret;
			switch (action) {
				case MotionEvent.ACTION_UP:
					ret = true;
					if (v.getId() == R.id.btnOpenClose
							&& Math.abs(initialY - fragment.baseLayout.getY()) < activity.dpToPx(4)) {
						if (!fragment.isOpen()) {
							activity.setControllerBoardVisible(true);
						} else {
							activity.setControllerBoardVisible(false);
						}
						break;
					}
					// A drag of more than 40 px down closes the board and one of more than 40 px
					// up opens it. A smaller drag snaps by position: with a maxY of 1800, the
					// board closes when its top is below 900.
					if (deltaY > 40) {
						fragment.setOpen(false);
					} else if (deltaY < -40) {
						fragment.setOpen(true);
					} else if (fragment.baseLayout.getY() > maxY / 2) {
						fragment.setOpen(false);
					} else if (fragment.baseLayout.getY() <= maxY / 2) {
						fragment.setOpen(true);
					}
					fragment.openBoard();
					break;
	
				case MotionEvent.ACTION_DOWN:
					if (!fragment.isControllerAnimating()) {
						initialY = fragment.baseLayout.getY();
						deltaY = 0;
						touchStartY = y;
						fragment.closeBoard();
						ret = true;
					} else {
						ret = false;
					}
					fragment.setBackgroundTransparent(true);
					fragment.menuOpenButton.setVisibility(View.GONE);
					fragment.menuCloseButton.setVisibility(View.GONE);
					break;
	
				case MotionEvent.ACTION_MOVE:
					deltaY = y - touchStartY;
					
					float newY = fragment.baseLayout.getY() + deltaY;
					if (newY < 0) {
						newY = 0;
					} else if (newY > maxY) {
						newY = maxY;
					}
					fragment.baseLayout.setY(newY);
					ret = true;
					break;
	
				case MotionEvent.ACTION_CANCEL:
					fragment.openBoard();
					ret = true;
					break;
	
				default:
					ret = false;
					break;
			}
	
			return ret;
		}
	
}
