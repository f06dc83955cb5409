package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

/**
 * Finishes a request. It drops the queue head, resets the kind's status and request, then
 * processes the page.
 */
class RequestDoneRunnable implements Runnable {
	SimpleModeListFragment fragment;
	PageHolder request;
	
	RequestDoneRunnable(SimpleModeListFragment fragment, PageHolder request) {
		this.fragment = fragment;
		this.request = request;
	}
	
	/**
	 * Runs when a page's request got no answer within the retry interval: the head request is
	 * dropped, the tab goes back to status 0, the page's spinner is replaced by its retry button
	 * and the next queued request is sent.
	 */
	public void run() {
		fragment.requestRunning = false;
		if (!fragment.pendingRequests.isEmpty()) {
			fragment.pendingRequests.remove(0);
		}
		
		int tabIndex = request.getSelectedIndex();
		if (tabIndex != -1) {
			fragment.setTabCount(tabIndex, 0);
			int slotIndex = fragment.getPageSlot(tabIndex);
			fragment.cancelPendingRetry(slotIndex);
			fragment.setButtonVisibility(slotIndex, View.VISIBLE);
		}
		fragment.postQueueMessage();
	};
	
}
