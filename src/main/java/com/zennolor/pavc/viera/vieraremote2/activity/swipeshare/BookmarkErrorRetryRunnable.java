/*
 * Shows the bookmark-download error dialog when NRC reply type 10 brings a null or empty title.
 * Posting this does not stop the bookmark flow, which goes on to reload bookmarks.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class BookmarkErrorRetryRunnable implements Runnable {

	final PlayerEventListener listener;

	BookmarkErrorRetryRunnable(PlayerEventListener target) {

		listener = target;
	}

	@Override
	public void run() {

		LoadContentDialogFragment dialogFragment = LoadContentDialogFragment.newInstanceForUrl(TransferState.BOOKMARK_DOWNLOAD_ERROR, null, null);
		if (dialogFragment != null) {
			dialogFragment.show(listener.activity.getFragmentManager(), null);
		}
	}
}
