/*
 * Turns touches on the content area into one of three gestures: paging sideways between kinds,
 * vertical scrolling left to the list, or pulling down to reload. ACTION_DOWN records the start
 * point, and the first move past a 16 dp slop picks the gesture. Later moves either stretch the
 * reload bar or shift the panels and menu with the finger. ACTION_UP then commits a reload, a page
 * change or a return to the current kind. Returning false leaves the event to the touched view's
 * own handling.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zennolor.pavc.viera.vieraremote2.R;

class TouchScrollListener implements View.OnTouchListener {
	SimpleModeListFragment fragment;
	private float touchDownX;
	private float touchDownY;
	private float lastOffset;
	private float dragVelocity;
	/**
	 * These offset bounds stop a drag past the first or last kind. Example: 5 kinds, index 1 and
	 * width 1080 give -3240 (three pages left) and 1080 (one page right).
	 */
	private float minOffset;
	private float maxOffset;
	private boolean directionPending;
	/**
	 * Set when the gesture belongs to the list, so later events are left to it.
	 */
	private boolean passToList;
	private boolean touching;
	private boolean refreshArmed;
	/** Kind index when the finger went down. */
	private int indexAtTouch;
	/** Set when the release is within 20 px of the down point. */
	private boolean tapped;
	
	TouchScrollListener(SimpleModeListFragment fragment) {
		this.fragment = fragment;
		
		touchDownX = 0.0f;
		touchDownY = 0.0f;
		lastOffset = 0.0f;
		dragVelocity = 0.0f;
		minOffset = 0.0f;
		maxOffset = 0.0f;
		
		directionPending = true;
		passToList = false;
		touching = false;
		refreshArmed = false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (fragment.kindItems.size() <= 0) {
			return false;
		}
		
		// Touches are ignored for pointer indexes above 1, while a paging animation runs, and while
		// the kinds are loading.
		if (event.getActionIndex() > 1 || fragment.animating || fragment.loading) {
			return false;
		}
		
		// A pull must go beyond 200 dp to trigger a reload.
		float reloadMinPx = fragment.getSimpleModeActivity().dpToPx(200.0F);
		float touchSlopPx = fragment.getSimpleModeActivity().dpToPx(16.0F);

		// positions in window coordinates, so they stay comparable while views move
		int[] location = new int[2];
		v.getLocationInWindow(location);
		float x = event.getX() + location[0];
		float y = event.getY() + location[1];
		Point pt = fragment.getSimpleModeActivity().getDisplaySize();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			directionPending = true;
			touching = true;
			passToList = false;
			refreshArmed = false;
			lastOffset = 0.0f;
			dragVelocity = 0.0f;
			touchDownX = x;
			touchDownY = y;
			
			tapped = false;
			indexAtTouch = fragment.menuList.getIndex();
			// Only the content area claims the gesture here. For a list, false lets its own
			// scrolling start as well.
			if (v.getId() == R.id.contents_list_area) {
				return true;
			}
			else {
				return false;
			}

		case MotionEvent.ACTION_CANCEL:
			touching = false;
			if (passToList) {
				return false;
			}
			fragment.animateScroll(0.0f, fragment.menuList.getIndex());
			return false;

		case MotionEvent.ACTION_UP:
			// A release within 20 px of the down point counts as a tap. It skips the list and
			// reload checks and goes on to the page commit below.
			if (Math.abs(x - touchDownX) <= 20.0F && Math.abs(y - touchDownY) <= 20.0F) {
				tapped = true;
			}
			else {
				if (passToList || !touching) {
					passToList = false;
					return false;
				}
				if (refreshArmed) {
					refreshArmed = false;
					// A release past 200 dp starts the reload and holds the bar at 60 dp with its
					// spinner. A shorter pull collapses the bar.
					if (y - touchDownY > reloadMinPx) {
						fragment.reloadCurrent();
						fragment.reloadText.setText(R.string.simple_mode_vod_list_reload);
						fragment.reloadProgress.setVisibility(View.VISIBLE);
						fragment.reloadBase.getLayoutParams().height = (int) fragment.getSimpleModeActivity().dpToPx(60.0F);
						fragment.reloadBase.requestLayout();
						return false;
					}
					fragment.collapseReloadBar();
					return false;
				}
			}

			int commitIndex = fragment.menuList.getIndex();

			touching = false;

			// A fling of more than 20 px in the last move pages that way, but only if the offset
			// points the same way and a kind exists there. A slow release pages once the offset
			// passes 40 px.
			if (dragVelocity > 20.0F) {
				if (indexAtTouch > 0 && lastOffset > 0.0f) {
					commitIndex--;
				}
			}
			else if (dragVelocity < -20.0F) {
				if (indexAtTouch < fragment.menuList.getCount() - 1 && lastOffset < 0.0f) {
					commitIndex++;
				}
			}
			else if (Math.abs(lastOffset) > 40.0F){
				if (lastOffset < 0) {
					commitIndex++;
				}
				else {
					commitIndex--;
				}
			}

			// The bounds are recomputed because moves set them only for a horizontal gesture. An
			// offset at or beyond them keeps the current kind.
			minOffset = (fragment.menuList.getCount() - fragment.menuList.getIndex() - 1) * (-1) * pt.x;
			maxOffset = fragment.menuList.getIndex() * pt.x;
			if (lastOffset < minOffset || lastOffset >= maxOffset) {
				commitIndex = fragment.menuList.getIndex();
			}
			// Example: index 2, width 1080, lastOffset -300 and a slow release commit kind 3.
			// dirRatio is -1, so the menu scrolls by 1 and the panels animate to -1080.
			float dirRatio = Math.signum(fragment.menuList.getIndex() - commitIndex);
			fragment.menuList.scrollBy(((-1) * dirRatio), true);
			fragment.menuList.setAvailable(true);
			fragment.animateScroll(dirRatio * pt.x, commitIndex);
			return false;

		case MotionEvent.ACTION_MOVE:
			// the first move beyond the slop decides between paging, list scrolling and pull-to-reload
			if (directionPending) {
				float dx = Math.abs(x - touchDownX);
				float dy = Math.abs(y - touchDownY);
				if (dx < touchSlopPx && dy < touchSlopPx) {
					return false;
				}
				directionPending = false;

				// The gesture counts as horizontal when dx is more than 1.2 times dy. Example: dx
				// 30 and dy 20 pages (30 > 24), but dx 24 and dy 20 does not.
				if (dx > dy * 1.2F) {
					if (fragment.reloadBase.getVisibility() != View.GONE) {
						refreshArmed = false;
						fragment.collapseReloadBar();
					}
					passToList = false;
					minOffset = (fragment.menuList.getCount() - fragment.menuList.getIndex() - 1) * (-1) * pt.x;
					maxOffset = fragment.menuList.getIndex() * pt.x;
				}
				else if (fragment.currentList != null && fragment.currentList.size() > 0) {
					if (fragment.reloadBase.getVisibility() != View.GONE) {
						refreshArmed = false;
						fragment.collapseReloadBar();
					}
					if (v instanceof ListView) {
						ListView lv = (ListView) v;
						int firstVisibleRow = lv.getFirstVisiblePosition();
						int topOfFirstVisibleRow = lv.getChildAt(0).getTop();
						// Pull-to-reload is armed only at the very top of the list, while pulling
						// down, and while page 1's progress bar is gone. Otherwise the list
						// scrolls.
						if (firstVisibleRow == 0 && topOfFirstVisibleRow == 0 && y - touchDownY > 0) {
							passToList = true;
							if (fragment.getPageHolder(1).getProgressBar().getVisibility() == View.GONE) {
								passToList = false;
								refreshArmed = true;
								fragment.reloadText.setText(R.string.simple_mode_vod_list_reload_guid_pre);
								fragment.reloadBase.setVisibility(View.VISIBLE);
								fragment.contentsListLine.setVisibility(View.GONE);
							}
						}
						else {
							passToList = true;
							refreshArmed = false;
						}
					}
					else {
						passToList = true;
						refreshArmed = false;
					}
				}
				else {
					// With no items, a visible reload bar is collapsed. Otherwise the reload is
					// armed when page 1 shows no progress bar, and the gesture is left to the list
					// when it does.
					passToList = true;
					if (fragment.reloadBase.getVisibility() != View.GONE) {
						refreshArmed = false;
						fragment.collapseReloadBar();
					}
					else if (fragment.getPageHolder(1).getProgressBar().getVisibility() == View.GONE) {
						passToList = false;
						refreshArmed = true;
						fragment.reloadText.setText(R.string.simple_mode_vod_list_reload_guid_pre);
						fragment.reloadBase.setVisibility(View.VISIBLE);
						fragment.contentsListLine.setVisibility(View.GONE);
					}
				}
			}

			if (passToList) {
				return false;
			}

			if (!touching) {
				return false;
			}

			if (refreshArmed) {
				float dy = y - touchDownY;
				if (dy > reloadMinPx) {
					fragment.reloadText.setText(R.string.simple_mode_vod_list_reload_guid);
				}
				else {
					fragment.reloadText.setText(R.string.simple_mode_vod_list_reload_guid_pre);
					float targetHeight = fragment.getSimpleModeActivity().dpToPx(60.0F);
					// The bar grows with the pull up to 60 dp. Example: if dpToPx gives 400 for
					// 200 dp and 120 for 60 dp, a 200 px pull sets the bar to 60 px.
					float scaled = dy * targetHeight / reloadMinPx;
					float clamped = scaled < 0 ? 0 : (scaled > targetHeight ? targetHeight : scaled);
					fragment.reloadBase.getLayoutParams().height = (int) clamped;
					fragment.reloadBase.requestLayout();
				}
				return true;
			}

			float prevOffset = lastOffset;

			lastOffset = x - touchDownX;
			if (lastOffset < minOffset) {
				lastOffset = minOffset;
			}
			else if (lastOffset >= maxOffset) {
				lastOffset = maxOffset;
			}

			dragVelocity = lastOffset - prevOffset;

			fragment.positionPanels(lastOffset);
			// The menu follows by the fraction of a page, so an offset of -540 on a 1080 px screen
			// scrolls it by 0.5. setAvailable(false) holds the menu until the release sets it
			// back.
			float ratio = -1 * lastOffset / pt.x;
			fragment.menuList.scrollBy(ratio, false);
			fragment.menuList.setAvailable(false);
			return true;

		default:
			return false;
		}
	}
	
}
