/*
 * Sends the request at the head of pendingRequests, one at a time. A head whose keyword no longer
 * matches the current search text is dropped, and the next one is tried with a fresh retry count
 * of 10. While the TV is not connected, the message retries every 300 ms. Once connected or out of
 * retries, the request is sent; a failed send drops the head and moves on. An empty queue clears
 * requestRunning.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class QueueHandler extends Handler {
	SimpleModeListFragment fragment;
	
	QueueHandler(SimpleModeListFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!fragment.pendingRequests.isEmpty() && fragment.getSimpleModeActivity() != null) {
			if (!((SearchItemState) fragment.pendingRequests.get(0)).getKeyword().equals(fragment.searchText)) {
				fragment.pendingRequests.remove(0);
				sendEmptyMessage(10);
				return;
			}
			fragment.requestRunning = true;
			// while not connected, retry later; msg.what counts the remaining retries
			if (!fragment.getSimpleModeActivity().isConnected() && msg.what - 1 >= 0) {
				sendEmptyMessageDelayed(msg.what - 1, 300L);
			}
			else {
				SearchItemState pending = (SearchItemState) fragment.pendingRequests.get(0);
				if (pending == null) {
					fragment.pendingRequests.remove(0);
					sendEmptyMessage(10);
					return;
				}
				
				String kind = pending.getKindId();
				// OnAir asks for 9999 items. Every other request asks for 51.
				int count = "OnAir".equals(kind) ? 9999 : 51;
				int target = fragment.findKindIndex(kind);

				if (fragment.requestContentList(pending.getRank(), kind, fragment.searchText, count)) {
					pending.setTimestamp(System.currentTimeMillis());
					if (target != -1) {
						// Status 2 marks the kind's request as sent, until the list reply replaces
						// it.
						fragment.setTabCount(target, 2);
					}
				}
				else {
					fragment.pendingRequests.remove(0);
					if (target != -1) {
						fragment.setTabCount(target, 0);
						fragment.clearPageAdapter(fragment.getPageSlot(target));
					}
					sendEmptyMessage(10);
				}
			}
		}
		else {
			fragment.requestRunning = false;
		}
	};
	
}
