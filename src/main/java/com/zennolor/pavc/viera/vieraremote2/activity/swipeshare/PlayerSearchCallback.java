package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Implementation class for handling callback methods about media search.
 * 
 */
class PlayerSearchCallback implements LoadContentListener {

	final PlayerFragment fragment;

	/**
	 * Constructor of handling callback methods about media search.
	 * 
	 * @param fragment
	 *            {@link PlayerFragment}
	 */
	PlayerSearchCallback(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onContentsLoaded(String[] paths) {
		fragment.scanMediaFiles(paths);
	}

	@Override
	public void onContentsAdded(String[] paths) {
		fragment.scanMediaFiles(paths);
	}

	@Override
	public void onContentsRemoved(String[] paths) {
		fragment.scanMediaFiles(paths);
	}

	@Override
	public void onLoadStarted() {
	}

	@Override
	public void onLoadFinished() {
	}

	@Override
	public void onCancelled() {
	}

}
