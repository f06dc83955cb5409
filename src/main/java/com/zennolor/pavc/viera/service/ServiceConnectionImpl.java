/*
 * Android ServiceConnection for the DLNA service binding. On connect it stores the service
 * interface, registers the controller's callback, moves the state to RUNNING and, if a reconnect
 * is pending, sends the reconnect command. On disconnect it unregisters the callback, drops the
 * interface and moves the state back to RUNABLE.
 */
package com.zennolor.pavc.viera.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zennolor.pavc.viera.log.Log2;

class ServiceConnectionImpl implements ServiceConnection {
	final ServiceController	controller;

	ServiceConnectionImpl(ServiceController controller) {
		this.controller = controller;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log2.debug(ServiceController.TAG,
				"onServiceConnected mIsReconnected=" + controller._isReconnecting);
		controller._dlnaService = DlnaServiceStub2.asInterface(service);

		try {
			controller._dlnaService.registerCallback(controller._dlnaServiceCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The state must be RUNNING before reconnect() runs, because sendCommand refuses every
		// command in any other state.
		controller.notifyStatusChanged(ServiceState.RUNNING);
		if (controller._isReconnecting) {
			controller.reconnect();
			controller._isReconnecting = false;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log2.trace(ServiceController.TAG, "onServiceDisconnected");
		try {
			controller._dlnaService.unregisterCallback(controller._dlnaServiceCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		controller._dlnaService = null;
		controller.notifyStatusChanged(ServiceState.RUNABLE);
	}
}
