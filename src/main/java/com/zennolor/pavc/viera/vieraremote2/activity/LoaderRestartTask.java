package com.zennolor.pavc.viera.vieraremote2.activity;

class LoaderRestartTask implements Runnable {
	final ContentListFragment fragment;

	LoaderRestartTask(ContentListFragment contentlistfragment) {
		fragment = contentlistfragment;
	}

	/**
	 * The new loader reads the selection (pendingSearchText) and sort order when it is created;
	 * loader 0 is shared with the search listener.
	 */
	public void run() {
        fragment.getLoaderManager().restartLoader(0, null, fragment.loaderCallbacks);
	}
}
