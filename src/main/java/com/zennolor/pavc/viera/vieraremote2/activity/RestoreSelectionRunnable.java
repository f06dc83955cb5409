/*
 * Refreshes the list's adapter after items are appended, then puts the saved first visible row
 * back at its saved pixel offset, so the list does not jump. The adapter must be an ArrayAdapter.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

class RestoreSelectionRunnable implements Runnable {
	ListResultHandler owner;
	ListView listView;
	int savedPosition;
	int savedOffset;
	
	RestoreSelectionRunnable(ListResultHandler owner, ListView listView, int savedPosition, int savedOffset) {
		this.owner = owner;
		this.listView = listView;
		this.savedPosition = savedPosition;
		this.savedOffset = savedOffset;
	}
	
	public void run() {
		((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
		listView.setSelectionFromTop(savedPosition, savedOffset);
	}
}
