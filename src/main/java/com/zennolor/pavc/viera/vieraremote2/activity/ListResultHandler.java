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
		fragment.requesting = false;

		ContentListMessage itemMsg = (ContentListMessage) msg.obj;
		String requested = itemMsg.getKindName();
		int listIndex = fragment.findKindPosition(requested);

		// Once the fragment is destroyed or detached, only bookkeeping is reset and no views are
		// touched.
		if (fragment.isDestroyed() || !fragment.isAttached()) {
			fragment.clearLoadingState();
			fragment.resetRequests();
			fragment.setKindStatus(listIndex, 0);
			return;
		}

		@SuppressWarnings("unchecked")
		ArrayList<ContentItem> items = (ArrayList<ContentItem>) itemMsg.getItems();
		if (items == null) {
			fragment.setKindStatus(listIndex, 0);
		}
		else {
			// row of the pager showing this kind: 0 previous, 1 current, 2 next, -1 not shown
			int sectionLoading = -1;
			int currentIndex = fragment.kindSelector.getIndex();
			if (listIndex == currentIndex) {
				sectionLoading = 1;
			}
			else if (listIndex == currentIndex - 1) {
				sectionLoading = 0;
			}
			else if (listIndex == currentIndex + 1) {
				sectionLoading = 2;
			}

			// what 0 carries a result. Any other value only resets the kind status.
			if (msg.what == 0) {
				ContentRequest pending = null;
				if (!fragment.requestQueue.isEmpty()) {
					pending = fragment.requestQueue.get(0);
				}
				// A result applies only if it matches the request at the head of the queue.
				// Otherwise the kind is reset and the method returns without advancing the queue.
				if (pending != null && itemMsg.getRequestKind().equals(pending.getKind())) {
					boolean hasMore = itemMsg.hasMore();
					// Status is 1 while more pages remain and 3 when the list is complete.
					fragment.setKindStatus(listIndex, (hasMore ? 1 : 3));
					fragment.updateKindTab(listIndex, hasMore);

					ArrayList<ContentItem> cache = fragment.kindItemCache.get(requested);
					if (cache == null) {
						cache = new ArrayList<ContentItem>();
					}
					if (items.size() > 0) {
						if (pending.isSelected()) {
							fragment.markKindLoading(requested, sectionLoading);
						}
						pending.setSelected(false);

						fragment.setKindCount(listIndex, items.size());

						// OnAir keeps up to 9999 items, other kinds 50. When trimResults returns
						// true, hasMore is cleared so no further page is requested.
						int trimNum = ("OnAir".equals(requested)) ? 9999 : 50;
						if (fragment.trimResults(items, trimNum)) {
							hasMore = false;
						}

						// For the visible row, the scroll position is saved before appending and
						// restored after the adapter refresh, so new items do not move the list.
						if (sectionLoading == 1) {
							ListView listView = fragment.getRowListView(sectionLoading);
							int savedPos = 0;
							int savedTop = 0;
							if (!listView.getAdapter().isEmpty()) {
								savedPos = listView.getFirstVisiblePosition();
								View savedView = listView.getChildAt(0);
								savedTop = savedView.getTop();
							}

							fragment.appendItems(items, cache);
							new Handler(Looper.getMainLooper()).post(new RestoreSelectionRunnable(this, listView, savedPos, savedTop));
						}
						else {
							fragment.appendItems(items, cache);
						}
					}
					if (cache.size() > 0) {
						if (!hasMore) {
							// A blank ContentItem is added as the last entry once no more pages
							// follow.
							cache.add(new ContentItem());
						}
						fragment.kindItemCache.put(requested, cache);
					}
					else {
						fragment.setKindCount(listIndex, 0);
						if (!hasMore) {
							fragment.markKindLoading(requested, sectionLoading);
							fragment.setRowVisibility(sectionLoading, View.GONE);
						}
					}
					if (sectionLoading == 1) {
						fragment.currentItems = cache;
						if (fragment.reloadPanel.getVisibility() != View.GONE && !hasMore) {
							fragment.collapseReloadPanel();
						}
					}
					if (sectionLoading != -1) {
						fragment.updateRow(sectionLoading, listIndex, cache);
						if (!hasMore) {
							fragment.refreshRowAt(sectionLoading);
						}
					}
					// The next page is requested after 5 s through refreshHandler. It carries the
					// result offset, the kind index and the same request.
					if (hasMore && pending != null) {
						fragment.refreshHandler.sendMessageDelayed(fragment.refreshHandler.obtainMessage(0, itemMsg.getOffset(), listIndex, pending), 5000L);
					}
				}
				else {
					fragment.setKindStatus(listIndex, 0);
					fragment.markKindLoading(requested, sectionLoading);
					if (sectionLoading == 1 && fragment.reloadPanel.getVisibility() != View.GONE) {
						fragment.collapseReloadPanel();
					}
					fragment.refreshRowAt(sectionLoading);
					return;
				}
			}
			else {
				fragment.setKindStatus(listIndex, 0);
			}

			if (!fragment.requestQueue.isEmpty()) {
				fragment.requestQueue.remove(0);
			}
			fragment.processNextRequest();
		}
	}

}
