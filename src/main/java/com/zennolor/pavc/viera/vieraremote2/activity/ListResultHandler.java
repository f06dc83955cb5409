package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.zennolor.pavc.viera.service.data.ContentItem;

import java.util.ArrayList;

/**
 * Handles one kind's list result. It updates the kind status, merges the items into the per-kind
 * cache, refreshes the pager row showing that kind, then advances the queue.
 */
class ListResultHandler extends Handler {
	SimpleModeListFragment fragment;

	ListResultHandler(SimpleModeListFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		ContentListMessage itemMsg = (ContentListMessage) msg.obj;
		String requested = itemMsg.getKindId();
		int listIndex = fragment.findKindPosition(requested);

		// Once the fragment is detached, only bookkeeping is reset and no views are touched.
		if (!fragment.isAdded()) {
			fragment.clearLoadingFlags();
			fragment.pendingRequests.clear();
			fragment.setTabCount(listIndex, 0);
			return;
		}

		@SuppressWarnings("unchecked")
		ArrayList<ContentItem> items = (ArrayList<ContentItem>) itemMsg.getItems();
		if (items == null) {
			fragment.setTabCount(listIndex, 0);
		}
		else {
			// page slot showing this kind: 0 previous, 1 current, 2 next, -1 not shown
			int sectionLoading = fragment.getPageSlot(listIndex);

			// what 0 carries a result for the current keyword. Any other value only resets the
			// kind status.
			if (msg.what == 0) {
				SearchItemState pending = null;
				if (!fragment.pendingRequests.isEmpty()) {
					pending = (SearchItemState) fragment.pendingRequests.get(0);
				}
				// A result applies only if it matches the request at the head of the queue.
				// Otherwise the kind is reset and the method returns without advancing the queue.
				if (pending != null && itemMsg.getKeyword().equals(pending.getKeyword())) {
					boolean hasMore = itemMsg.hasMore();
					// Status is 1 while more pages remain and 3 when the list is complete.
					fragment.setTabCount(listIndex, (hasMore ? 1 : 3));

					ArrayList cache = (ArrayList) fragment.contentCache.get(requested);
					if (cache == null) {
						cache = new ArrayList();
					}
					if (items.size() > 0) {
						// The first page of a selected request ends the page's spinner and retry.
						if (pending.isSelected() && sectionLoading != -1) {
							fragment.cancelPendingRetry(sectionLoading);
						}
						pending.setSelected(false);

						fragment.addTabCount(listIndex, items.size());

						// OnAir keeps up to 9999 items, other kinds 50. When trimList returns
						// true, hasMore is cleared so no further page is requested.
						int trimNum = ("OnAir".equals(requested)) ? 9999 : 50;
						if (fragment.trimList(items, trimNum)) {
							hasMore = false;
						}

						// For the visible page, the scroll position is saved before appending and
						// restored after the adapter refresh, so new items do not move the list.
						ListView listView = fragment.getPageList(sectionLoading);
						if (sectionLoading == 1 && listView != null && listView.getAdapter() != null) {
							int savedPos = 0;
							int savedTop = 0;
							if (!listView.getAdapter().isEmpty() && listView.getChildCount() > 0) {
								savedPos = listView.getFirstVisiblePosition();
								View savedView = listView.getChildAt(0);
								savedTop = savedView.getTop();
							}

							fragment.appendGroupedItems(items, cache);
							new Handler(Looper.getMainLooper()).post(new RestoreSelectionRunnable(this, listView, savedPos, savedTop));
						}
						else {
							fragment.appendGroupedItems(items, cache);
						}
					}
					if (cache.size() > 0) {
						if (!hasMore) {
							// A blank ContentItem is added as the last entry once no more pages
							// follow.
							cache.add(new ContentItem());
						}
						fragment.contentCache.put(requested, cache);
					}
					else {
						fragment.addTabCount(listIndex, 0);
						if (!hasMore && sectionLoading != -1) {
							fragment.cancelPendingRetry(sectionLoading);
							fragment.setButtonVisibility(sectionLoading, View.GONE);
						}
					}
					if (sectionLoading == 1) {
						fragment.currentList = cache;
						if (fragment.reloadBase.getVisibility() != View.GONE && !hasMore) {
							fragment.collapseReloadBar();
						}
					}
					if (sectionLoading != -1) {
						fragment.setListData(sectionLoading, listIndex, cache);
						if (!hasMore) {
							fragment.updateEmptyText(sectionLoading, listIndex);
						}
					}
					// The next page is requested after 5 s through messageHandler. It carries the
					// id the TV returned, the kind index and the same request.
					if (hasMore && pending != null) {
						fragment.messageHandler.sendMessageDelayed(fragment.messageHandler.obtainMessage(0, itemMsg.getOffset(), listIndex, pending), 5000L);
					}
				}
				else {
					fragment.setTabCount(listIndex, 0);
					if (sectionLoading != -1) {
						fragment.cancelPendingRetry(sectionLoading);
					}
					if (sectionLoading == 1 && fragment.reloadBase.getVisibility() != View.GONE) {
						fragment.collapseReloadBar();
					}
					return;
				}
			}
			else {
				fragment.setTabCount(listIndex, 0);
			}

			// The answered request leaves the head of the queue and the next one is sent.
			fragment.handleRequestDone();
		}
	}

}
