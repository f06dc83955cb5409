/*
 * Any click on the attached view calls hide on the owning TipsBalloonView.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;

class TipsBalloonClickListener implements View.OnClickListener {
	final TipsBalloonView tipsBalloonView;

	TipsBalloonClickListener(TipsBalloonView view) {
		this.tipsBalloonView = view;
	}

	@Override
	public void onClick(View v) {
		tipsBalloonView.hide();
	}
	
}
