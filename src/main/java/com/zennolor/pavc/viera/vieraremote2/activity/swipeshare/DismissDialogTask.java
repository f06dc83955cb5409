package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class DismissDialogTask implements Runnable {

	final PlayerFragment fragment;

	/**
	 * Construct the class with player's fragment.
	 * 
	 * @param fragment
	 *            PlayerFragment instance
	 */
	DismissDialogTask(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
			// Clearing the field makes a repeated run a no-op.
			fragment.progressDialog = null;
		}
	}
}
