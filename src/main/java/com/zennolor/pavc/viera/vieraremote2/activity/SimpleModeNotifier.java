package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.ResetListener;

/**
 * Reset callback that passes every reset straight to the activity's resetDevice.
 */
class SimpleModeNotifier implements ResetListener {

	final SimpleModeActivity activity;
	SimpleModeNotifier(SimpleModeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
			public void onReset() {
				activity.resetDevice();
			}

}
