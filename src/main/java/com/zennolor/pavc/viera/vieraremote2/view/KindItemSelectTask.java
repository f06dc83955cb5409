/*
 * Runnable that forwards an index and KindItem to the list view's itemClickListener, so the
 * selection callback can be posted to run later.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import com.zennolor.pavc.viera.service.data.KindItem;

class KindItemSelectTask implements Runnable {

	final HorizontalListView listView;
	
	final int index;
	
	final KindItem item;
	
	KindItemSelectTask(HorizontalListView listView, int index, KindItem item) {
		this.listView = listView;
		this.index = index;
		this.item = item;
	}
	
	@Override
	public void run() {
		listView.itemClickListener.onKindSelected(index, item);
	}
}
