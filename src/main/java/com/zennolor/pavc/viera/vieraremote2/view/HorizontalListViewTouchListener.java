/*
 * Turns touches on a horizontal list item into drag scrolling, flicks and taps on the owning
 * HorizontalListView. Down records the start x, move scrolls the list by the drag distance and
 * reports it, and up either moves one item, snaps to the dragged spot, selects the tapped item or
 * snaps back. Each of the four handled actions is also sent on through postScrollListener. The
 * fields hold one gesture's state and are reset on each down.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.KindItem;

class HorizontalListViewTouchListener implements View.OnTouchListener {

	private float downX;
	
	private float offsetX;
	
	private float scrollDelta;
	
	final HorizontalListView listView;
	
	HorizontalListViewTouchListener(HorizontalListView listView) {
		this.listView = listView;
		downX = 0.0f;
		offsetX = 0.0f;
		scrollDelta = 0.0f;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		
		// Touches from a third or later pointer, touches during an animation and touches while the
		// list is unavailable are consumed without effect.
		if (ev.getActionIndex() > 1 || listView.animating || !listView.isAvailable()) {
			return true;
		}
		
		float tx = ev.getX();
		int[] loc = new int[2];
		v.getLocationInWindow(loc);
		// Adds the view's window x so that positions stay comparable while the touched view itself
		// moves with the scroll.
		float x = tx + loc[0];

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		
		case MotionEvent.ACTION_DOWN:
			downX = x;
			offsetX = 0.0f;
			scrollDelta = 0.0f;
			listView.postScrollListener(0.0f, MotionEvent.ACTION_DOWN);
			return true;
			
		case MotionEvent.ACTION_UP:
			
			// A flick means the last move step was over 20 px in the same direction as the whole
			// drag, and it shifts the target by one itemWidth.
			if (scrollDelta > 20.0f && offsetX > 0.0f) {
				listView.animateTo(listView.listArea, listView.scrollX + listView.itemWidth, true);
			} else if (scrollDelta < -20.0f && offsetX < 0.0f) {
				listView.animateTo(listView.listArea, listView.scrollX - listView.itemWidth, true);
			} else if (Math.abs(offsetX) > listView.itemWidth / 2) {
				offsetX = x - downX;
				listView.animateTo(listView.listArea, listView.scrollX + offsetX, true);
			} else if (Math.abs(offsetX) <= 20.0f) {
				Object tag = v.getTag();
				String selectKindId;
				if (tag != null && tag instanceof KindItem) {
					selectKindId = ((KindItem) tag).getKindId();
					
				} else {
					selectKindId = null;
				}
				if (selectKindId != null) {
					for (int i = 0; i < listView.itemViews.size(); i++) {
						if (selectKindId.equals(((KindItem) ((TextView) listView.itemViews.get(i)).getTag()).getKindId())) {
							listView.setScrollIndex(i);
							listView.animateTo(listView.listArea, listView.getScrollXForIndex(i), false);
						}
					}
				} else {
					listView.animateTo(listView.listArea, listView.scrollX, true);
				}
			} else {
				listView.animateTo(listView.listArea, listView.scrollX, true);
			}
			listView.postScrollListener(0.0f, MotionEvent.ACTION_UP);
			return true;
			
		case MotionEvent.ACTION_MOVE:			
			float befoOffsetX = offsetX;
			offsetX = x - downX;
			// The delta is the last step only: offsets 30 then 55 give 25, which counts as a flick
			// on up.
			scrollDelta = offsetX - befoOffsetX;
			// The drag is passed in item widths: a 50 px drag with itemWidth 100 gives -0.5.
			listView.scrollBy(-1.0f * offsetX / listView.itemWidth, false);
			listView.postScrollListener(offsetX, MotionEvent.ACTION_MOVE);
			return true;
			
		case MotionEvent.ACTION_CANCEL:
			listView.restoreScrollIndex();
			listView.postScrollListener(0.0f, MotionEvent.ACTION_CANCEL);
			return true;
			
		default:
			// do nothing
		}
		return false;
	}
}
