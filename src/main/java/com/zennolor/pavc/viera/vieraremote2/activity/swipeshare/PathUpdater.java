/*
 * Stores the path as the fragment's thumbnailUri before loading its thumbnail, so later readers of
 * thumbnailUri see this path.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class PathUpdater implements Runnable {
	final PlayerFragment fragment;
	final String path;

	PathUpdater(final PlayerFragment fragment, final String path) {
		this.fragment = fragment;
		this.path = path;
	}

	@Override
	public void run() {
		fragment.thumbnailUri = path;
		fragment.loadThumbnail(path);
	}
}
