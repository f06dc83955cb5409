package com.zennolor.pavc.viera.vieraremote2.activity;

class ContentReloadTask implements Runnable {
	
	final ContentListFragment fragment;

	ContentReloadTask(ContentListFragment contentlistfragment) {
		fragment = contentlistfragment;
	}

	/**
	 * Runs after each stored batch of rows: the progress header shows the new count and the list
	 * loader reads the content table again.
	 */
	public void run() {
		fragment.updateProgressBar();
		fragment.getLoaderManager().restartLoader(0, null, fragment.loaderCallbacks);
	}
}
