/*
 * Report callback that stores the returned advertisement id under the current device's uuid, but
 * only for manual reports with a non-empty id.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.ReportCallback;

class DeviceNameSaver implements ReportCallback {
	final SimpleModeActivity activity;
	DeviceNameSaver(SimpleModeActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
			public void onResult(String advId, boolean isManual) {
				// Automatic reports are ignored entirely, even when they carry a valid id.
				if (!isManual) {
					return;
				}
				if (advId != null && !advId.isEmpty()) {
					((VieraRemoteApplication)activity.getApplication()).saveSentAdvertisementId(activity.deviceInfo.getUuid(), advId);
				}
			}
}
