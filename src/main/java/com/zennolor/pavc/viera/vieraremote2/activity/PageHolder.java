package com.zennolor.pavc.viera.vieraremote2.activity;

import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views and state of one of the three list pages of SimpleModeListFragment (left, centre,
 * right). The holders rotate between the slots as the user pages through the kinds.
 */
class PageHolder {
	final SimpleModeListFragment fragment;
	private final RelativeLayout pageLayout;
	private final RelativeLayout emptyView;
	private final TextView titleView;
	private final Button actionButton;
	private final ListView listView;
	private final ProgressBar progressBar;
	/** Retry runnable armed for this page, or null. */
	private Runnable pendingCallback;
	/** Tab (kind) index shown in this page, -1 for none. */
	private int selectedIndex = -1;

	PageHolder(SimpleModeListFragment fragment, RelativeLayout pageLayout, RelativeLayout emptyView,
			TextView titleView, Button actionButton, ListView listView, ProgressBar progressBar) {
		this.fragment = fragment;
		this.pageLayout = pageLayout;
		this.emptyView = emptyView;
		this.titleView = titleView;
		this.actionButton = actionButton;
		this.listView = listView;
		this.progressBar = progressBar;
	}

	RelativeLayout getPageLayout() {
		return pageLayout;
	}

	RelativeLayout getEmptyView() {
		return emptyView;
	}

	TextView getTitleView() {
		return titleView;
	}

	Button getActionButton() {
		return actionButton;
	}

	ListView getListView() {
		return listView;
	}

	ProgressBar getProgressBar() {
		return progressBar;
	}

	Runnable getPendingCallback() {
		return pendingCallback;
	}

	void setPendingCallback(Runnable callback) {
		pendingCallback = callback;
	}

	int getSelectedIndex() {
		return selectedIndex;
	}

	void setSelectedIndex(int index) {
		selectedIndex = index;
	}
}
