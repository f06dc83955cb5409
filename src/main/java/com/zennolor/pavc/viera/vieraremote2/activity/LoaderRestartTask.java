package com.zennolor.pavc.viera.vieraremote2.activity;

class LoaderRestartTask implements Runnable {
	final ContentListFragment fragment;

	LoaderRestartTask(ContentListFragment contentlistfragment) {
		fragment = contentlistfragment;
	}

	/**
	 * The selection is set before the restart so the new loader uses it; loader 0 is shared with
	 * the search listener.
	 */
	public void run() {
        if (fragment.isSearchMode())
            fragment.applySearchQuery();
        else
            fragment.applyDefaultQuery();
        fragment.getLoaderManager().restartLoader(0, null, fragment.loaderCallbacks);
	}
}
