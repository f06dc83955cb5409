package com.zennolor.pavc.viera.vieraremote2.activity;

class ContentReloadTask implements Runnable {
	
	final ContentListFragment fragment;

	ContentReloadTask(ContentListFragment contentlistfragment) {
		fragment = contentlistfragment;
	}

	/**
	 * Same as the update task but restarts without a start position.
	 */
	public void run() {
		fragment.startPlayback(fragment.nextTarget,
				fragment.nextContents, fragment.nextIndex);
	}
}
