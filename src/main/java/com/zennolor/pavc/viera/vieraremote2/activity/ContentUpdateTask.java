package com.zennolor.pavc.viera.vieraremote2.activity;

class ContentUpdateTask implements Runnable {
	
	final ContentListFragment fragment;

	ContentUpdateTask(ContentListFragment contentlistfragment) {
		fragment = contentlistfragment;
	}

	/**
	 * Runs after the final list response: the search header replaces the progress header, the
	 * loader reads the complete table and the playing row, if any, is shown again.
	 */
	public void run() {
		fragment.showSearchHeader();
		fragment.getLoaderManager().restartLoader(0, null, fragment.loaderCallbacks);
		fragment.refreshCurrentItem();
	}
}
