package com.zennolor.pavc.viera.vieraremote2.activity;

class ContentRefreshTask implements Runnable {
	
	final ContentListFragment fragment;

	ContentRefreshTask(ContentListFragment contentlistfragment) {
		fragment = contentlistfragment;
	}

	/**
	 * Runs after a service error: the list request is stopped, which unlocks the list, and the
	 * search header is shown.
	 */
	public void run() {
		fragment.stopContentsList();
		fragment.showSearchHeader();
	}
}
