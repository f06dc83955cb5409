/*
 * Shows the remote loading dialog for the player activity's current content each time it runs; it
 * changes no other state.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class RefreshPositionTask implements Runnable {
	final PlayerFragment fragment;

	RefreshPositionTask(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showRemoteLoadingDialog(fragment.getPlayerActivity().getCurrentContent());
	}
}
