package com.zennolor.pavc.viera.vieraremote2.activity;

class ContentUpdateTask implements Runnable {
	
	final ContentListFragment fragment;

	ContentUpdateTask(ContentListFragment contentlistfragment) {
		fragment = contentlistfragment;
	}

	/**
	 * Reads the next fields when run, so values set after posting are used.
	 */
	public void run() {
		fragment.startPlaybackAt(fragment.nextTarget,
				fragment.nextPosition, fragment.nextContents,
				fragment.nextIndex);
	}
}
