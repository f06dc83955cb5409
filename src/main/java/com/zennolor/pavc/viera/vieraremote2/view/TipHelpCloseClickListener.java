/*
 * Any click on the attached view calls hide on the owning TipHelpView.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;

class TipHelpCloseClickListener implements View.OnClickListener {
	final TipHelpView tipHelpView;

	TipHelpCloseClickListener(TipHelpView tipHelpView) {
		this.tipHelpView = tipHelpView;
	}

	@Override
	public void onClick(View v) {
		tipHelpView.hide();
	}
}
