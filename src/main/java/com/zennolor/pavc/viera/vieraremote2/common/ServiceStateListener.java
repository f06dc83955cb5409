/*
 * Listener that AdIdReporter registers while it waits for the service to start. Only
 * notifyStateChange reacts, and every callback returns false.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.SubscribeData;

class ServiceStateListener implements ServiceListener {
	final AdIdReporter owner;
	ServiceStateListener(AdIdReporter owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean notifyError(int nDescriptionId, int result) {
		return false;
	}

	@Override
	public boolean notifyMessage(int nDescriptionId, MessageType severity, DeviceType deviceType, int result, String strDeviceUdn) {
		return false;
	}

	@Override
	public boolean notifyEvent(DlnaCommand resId, Object result) {
		return false;
	}
	
	@Override
	public boolean notifyNetworkChange(NetworkType result) {
		return false;
	}

	@Override
	public boolean notifyStateChange(ServiceState result) {
		boolean isSuccess = false;
		// On RUNNING it cancels the pending 30-second stop task and starts the report thread.
		// Other states are ignored, and the listener stays registered until the report calls stop.
		if (result == ServiceState.RUNNING) {
			owner.handler.removeCallbacks(owner.stopRunnable);
			owner.startReport();
	    }
		return isSuccess;
	}

	@Override
	public boolean notifySubscribe(SubscribeData result) {
		return false;
	}

	@Override
	public boolean notifyConnection(boolean result) {
		return false;
	}
	
}
