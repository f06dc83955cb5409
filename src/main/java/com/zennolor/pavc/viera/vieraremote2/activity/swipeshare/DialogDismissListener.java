package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final PlayerFragment fragment;

	/**
	 * Construct the class with player's fragment.
	 * 
	 * @param fragment
	 *            PlayerFragment instance
	 */
	DialogDismissListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		// Runs on every dismissal, user cancel included, so no stale dialog reference is kept.
		fragment.infoDialog = null;
	}
}
