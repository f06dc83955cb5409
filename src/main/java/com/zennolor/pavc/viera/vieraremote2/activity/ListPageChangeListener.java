package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.MotionEvent;
import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.view.OnScrollListener;

/**
 * Listener for horizontal scrolling of the content list
 */
class ListPageChangeListener implements OnScrollListener {
	final SimpleModeListFragment fragment;

	ListPageChangeListener(SimpleModeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(View view, float position, int scrollState) {
		// scrollState is the MotionEvent action of the kind menu's touch. Paging itself is done
		// by ListKindSelectListener once the menu settles on a kind; a cancelled drag only puts
		// the pages back under the current kind.
		if (scrollState == MotionEvent.ACTION_CANCEL) {
			fragment.positionPanels(0.0F);
		}
	}
}
