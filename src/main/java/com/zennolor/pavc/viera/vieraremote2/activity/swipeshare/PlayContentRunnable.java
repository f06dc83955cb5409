/*
 * Opens the add-bookmark dialog with the title and URL that the listener stored on the activity
 * during NRC replies 2 and 10.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class PlayContentRunnable implements Runnable {

	final PlayerEventListener listener;

	PlayContentRunnable(PlayerEventListener target) {

		listener = target;
	}

	@Override
	public void run() {

		listener.activity.showAddBookmarkDialog(listener.activity.bookmarkTitle, listener.activity.bookmarkUrl);
	}
}
