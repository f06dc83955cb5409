package com.zennolor.pavc.viera.vieraremote2.activity;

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
		// The last state is stored before handling so other code can read it.
		fragment.scrollState = scrollState;
		if (scrollState == 3) {
			fragment.reloadPage(fragment.kindSelector.getIndex());
		} else if (scrollState == 0) {
			// scrolling has stopped, update UI
			fragment.currentPosition = (int) (position + 0.5f);
			fragment.updatePage();
			fragment.notifyPageChanged(fragment.currentKind);
		} else if (scrollState == 1) {
			// Clears moveRequested when scrollState 1 is reported.
			fragment.moveRequested = false;
		}
	}
}
