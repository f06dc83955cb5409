/*
 * Closes the info dialog, makes the header layout visible and then refreshes the controls, in that
 * order, each time it runs.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.View;

class ShowViewTask implements Runnable {
	final PlayerFragment fragment;

	ShowViewTask(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.dismissInfoDialog();
		fragment.headerLayout.setVisibility(View.VISIBLE);
		fragment.updateControls();
	}

}
