/*
 * Moves the playing icon from the previous list position to the current one.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class SelectionHighlightTask implements Runnable {
	
	final ContentListFragment fragment;
	final int previousPosition;
	final int currentPosition;

	SelectionHighlightTask(ContentListFragment contentlistfragment, int i,
			int j) {
		fragment = contentlistfragment;
		previousPosition = i;
		currentPosition = j;
	}

	public void run() {
		// The icon is cleared before it is set, so it stays shown when both positions are equal.
		fragment.updatePlayingIcon(previousPosition, false);
		fragment.updatePlayingIcon(currentPosition, true);
	}
}
