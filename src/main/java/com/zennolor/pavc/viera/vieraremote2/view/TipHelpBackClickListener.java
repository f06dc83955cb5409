/*
 * Any click calls showSwipeShareTipMovie on the tip help's activity. That activity must be a
 * VieraRemoteActivity, or the cast throws ClassCastException.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

class TipHelpBackClickListener implements View.OnClickListener {
	final TipHelpView tipHelpView;

	TipHelpBackClickListener(TipHelpView tipHelpView) {
		this.tipHelpView = tipHelpView;
	}

	@Override
	public void onClick(View v) {
		((VieraRemoteActivity) tipHelpView.activity).showSwipeShareTipMovie();
	}
}
