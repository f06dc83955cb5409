/*
 * Action callback that resets the current device on the simple-mode activity each time its action
 * fires.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class SimpleModeNotifier implements ActionCallback {

	final SimpleModeActivity activity;
	SimpleModeNotifier(SimpleModeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
			public void onAction() {
				activity.resetDevice();
			}

}
