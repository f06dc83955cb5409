/*
 * Updates the play and pause buttons for the visible flag; when visible is true it also closes the
 * info dialog, except for playerKind 2.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class UpdateStateTask implements Runnable {
	final PlayerFragment fragment;
	final boolean visible;

	UpdateStateTask(final PlayerFragment fragment, final boolean visible) {
		this.fragment = fragment;
		this.visible = visible;
	}

	@Override
	public void run() {
		if (fragment.playerKind != 2 && visible) {
			fragment.dismissInfoDialog();
		}
		fragment.updatePlayPauseButtons(visible);
	}
}
