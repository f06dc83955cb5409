/*
 * Shows the bookmark-download error dialog on the UI thread. A null fragment from
 * newInstanceForUrl skips the show call. The listener posts this when NRC reply type 2 carries a
 * null or empty URL.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class BookmarkErrorDialogRunnable implements Runnable {

	final PlayerEventListener listener;

	BookmarkErrorDialogRunnable(PlayerEventListener target) {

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
