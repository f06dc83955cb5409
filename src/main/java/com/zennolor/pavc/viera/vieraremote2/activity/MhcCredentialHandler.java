/*
 * Callback that receives a result string and decides whether to start a new AdIdReporter session
 * for the current device.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.AdIdReporter;
import com.zennolor.pavc.viera.vieraremote2.common.StringResultCallback;

class MhcCredentialHandler implements StringResultCallback {

	final SimpleModeActivity activity;
	MhcCredentialHandler(SimpleModeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
			public void onResult(String result) {
				VieraRemoteApplication app = (VieraRemoteApplication)activity.getApplication();
				String deviceId = activity.deviceInfo.getUuid();
				// This is the id stored earlier for this device uuid. If it equals the new result,
				// the device is marked again and no session starts.
				String id = app.getSentAdId(deviceId);
				if (id != null && !id.isEmpty()) {
					if (id.equals(result)) {
						app.addSentAdId(deviceId);
						return;
					} else {
						// A stored id that differs is removed before a fresh report is made.
						app.removeSentAdvertisementId(deviceId);						
					}
				}
				// The new session replaces deviceSession, and the device is marked as sent once
				// start returns.
				activity.deviceSession = new AdIdReporter(activity.deviceInfo.getMhcDevId(), result, app.getUuid(), activity.serviceListener);
				activity.deviceSession.start();
				app.addSentAdId(deviceId);
			}

}
