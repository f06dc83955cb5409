package com.zennolor.pavc.viera.vieraremote2.activity;

class ContentRefreshTask implements Runnable {
	
	final ContentListFragment fragment;

	ContentRefreshTask(ContentListFragment contentlistfragment) {
		fragment = contentlistfragment;
	}

	/**
	 * The play fields are read when this runs, not when it is posted.
	 */
	public void run() {
		fragment.startPlayback(fragment.playTarget,
				fragment.playContents, fragment.playIndex);
	}
}
