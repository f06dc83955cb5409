/*
 * Shows the same bookmark-download error dialog as the other bookmark error runnables. The
 * listener posts this one when type 10 finds 500 or more stored bookmarks. A null fragment is
 * never shown.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class BookmarkErrorReshowRunnable implements Runnable {

	final PlayerEventListener listener;

	BookmarkErrorReshowRunnable(PlayerEventListener target) {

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
