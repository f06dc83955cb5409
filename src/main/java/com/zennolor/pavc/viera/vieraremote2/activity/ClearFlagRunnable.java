/*
 * Clears the fullscreen window flag on the device-selection activity reached through its callback;
 * it is a Runnable so the change can be posted to a Handler.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.WindowManager;

class ClearFlagRunnable implements Runnable {
	
	final DeviceSelectCallback owner;
	
	ClearFlagRunnable(DeviceSelectCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		this.owner.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
