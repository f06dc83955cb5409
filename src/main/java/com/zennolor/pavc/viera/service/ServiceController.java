/*
 * Singleton that drives the lifecycle of the DLNA service and relays its results to registered
 * listeners. startDlnaService moves the state from STOP to RUNABLE. Once bindDlnaService's binding
 * connects, the state becomes RUNNING. unbindDlnaService and stopDlnaService move it back. Each
 * step is gated on the current state, so the order must be start, then bind, then send. Network
 * changes arrive on short-lived threads that post work to _handler, where terminateService and
 * startService run. The listener list and the connected and reconnecting flags are shared with the
 * callback, connection and task classes, and each listener walk holds the list's lock.
 */
package com.zennolor.pavc.viera.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.RemoteException;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

import java.util.Iterator;
import java.util.LinkedList;

public class ServiceController {
	static final String				TAG						= ServiceController.class
																	.getSimpleName();

	/**
	 * Created when the class is first initialized; its constructor also runs loadInformation into
	 * the device data.
	 */
	private static ServiceController	_instance				= new ServiceController();
	/**
	 * Used to start and stop the service. sendCommand casts it to VieraRemoteApplication, so it
	 * must be that application object whenever a command reaches that check.
	 */
	private Context					_appContext				= null;
	/**
	 * Context of the last bindDlnaService call. startService binds with it again after a restart,
	 * and unbindDlnaService unbinds through it.
	 */
	private Context					_bindContext			= null;
	/**
	 * Set by ServiceConnectionImpl when the binding connects, and set to null when it disconnects.
	 */
	DlnaServiceInterface			_dlnaService;
	ServiceState					_serviceStatus			= ServiceState.STOP;
	/**
	 * The no-argument Handler attaches to the looper of the thread that initializes the class, so
	 * every posted task runs on that thread.
	 */
	Handler							_handler				= new Handler();
	VieraInformationData			_vieraInformationData	= new VieraInformationData();
	/**
	 * Changed through notifyConnectionChanged, except that sendCommand clears it directly for
	 * types 2 and 3 without telling listeners.
	 */
	private boolean					_isConnected			= false;
	private ControlMode				_controlMode			= ControlMode.LOCAL;

	DlnaServiceCallbackInterface	_dlnaServiceCallback	= new ServiceCallbackHandler(
																	this);
	private ServiceConnection		_serviceConnection		= new ServiceConnectionImpl(
																	this);
	/**
	 * Order matters: relays that stop at the first listener returning true give earlier listeners
	 * priority.
	 */
	LinkedList						_serviceListeners;
	/**
	 * When true, the next onServiceConnected sends the reconnect command. It is cleared there, or
	 * by a successful type 2 or 3 event.
	 */
	boolean							_isReconnecting;

	public static ServiceController getInstance() {
		Log2.trace(TAG, "getInstance " + _instance);
		return _instance;
	}

	private ServiceController() {
		Log2.trace(TAG, "ServiceController");
		VieraRemoteApplication.loadInformation(_vieraInformationData);
		_serviceListeners = new LinkedList();
		_isReconnecting = false;
	}

	public void setApplicationContext(Context context) {
		Log2.trace(TAG, "setApplicationContext " + _appContext + " " + context);
		_appContext = context;
	}

	public void setInformationData(VieraInformationData data) {
		_vieraInformationData = data;
	}

	public void setMode(ControlMode mode) {
		_controlMode = mode;
	}

	/**
	 * Returns false only for a null listener or list. A duplicate is not added again, yet the call
	 * still returns true. A newly added listener immediately receives the current state.
	 */
	public boolean addListener(ServiceListener listener) {
		boolean success = true;
		if (_serviceListeners == null || listener == null) {
			success = false;
		} else if (!_serviceListeners.contains(listener)) {
			synchronized (_serviceListeners) {
				_serviceListeners.add(listener);
			}
			listener.notifyStateChange(_serviceStatus);
		}
		return success;
	}

	/**
	 * Returns true even when the listener was not registered.
	 */
	public boolean removeListener(ServiceListener listener) {
		boolean success = true;
		if (listener == null || _serviceListeners == null) {
			success = false;
		} else {
			synchronized (_serviceListeners) {
				_serviceListeners.remove(listener);
			}
		}
		return success;
	}

	/**
	 * Every listener gets the network type, and no return value can stop the walk. The result is
	 * always true.
	 */
	public boolean notifyNetworkChanged(NetworkType type) {
		Log2.trace(TAG, "Change networkType: " + type);
		boolean success = true;
		synchronized (_serviceListeners) {
			Iterator i = _serviceListeners.iterator();
			while (i.hasNext()) {
				ServiceListener listener = (ServiceListener) i.next();
				listener.notifyNetworkChange(type);
			}
		}
		return success;
	}

	/**
	 * Returns true at once. The termination runs later on _handler, reached through a new thread.
	 */
	public boolean notifyNetworkDisconnected() {
		Thread thread = new Thread(new NetworkDisconnectTask(this));
		thread.start();
		return true;
	}

	/**
	 * Returns true at once. The start or restart runs later on _handler, reached through a new
	 * thread.
	 */
	public boolean notifyNetworkConnected() {
		Thread thread = new Thread(new NetworkConnectTask(this));
		thread.start();
		return true;
	}

	public ServiceState getState() {
		return _serviceStatus;
	}

	public boolean isConnected() {
		return _isConnected;
	}

	public VieraInformationData getInformationData() {
		return _vieraInformationData;
	}

	public void resetInformationData() {
		_vieraInformationData = new VieraInformationData();
	}

	public ControlMode getMode() {
		return _controlMode;
	}

	/**
	 * Acts only in STOP. It records context as _appContext, starts the service and moves to
	 * RUNABLE. It returns false in any other state or for a null context.
	 */
	public boolean startDlnaService(Context context) {
		boolean success = false;
		if (_serviceStatus == ServiceState.STOP) {
			if (context == null) {
				Log2.debug(TAG, "startDlnaService failed. context=null.");
			} else {
				_appContext = context;
				Intent intent = new Intent(
						DlnaServiceInterface.class.getName()).setClass(context, DlnaService.class);
				context.startService(intent);
				notifyStatusChanged(ServiceState.RUNABLE);
				success = true;
			}
		}
		return success;
	}

	/**
	 * Moves to STOP in any current state as long as _appContext is set. It returns false only when
	 * no application context was ever given.
	 */
	public boolean stopDlnaService() {
		Log2.debug(TAG, "stopDlnaService");
		boolean success = true;
		if (_appContext == null) {
			success = false;
		} else {
			Intent intent = new Intent(DlnaServiceInterface.class.getName()).setClass(_appContext, DlnaService.class);
			_appContext.stopService(intent);
			notifyStatusChanged(ServiceState.STOP);
		}
		return success;
	}

	/**
	 * context is stored even when binding is refused, so a later startService can reuse it.
	 * Binding needs RUNABLE and an application context. RUNNING is set later, in
	 * onServiceConnected.
	 */
	public boolean bindDlnaService(Context context) {
		boolean success = false;
		_bindContext = context;
		if (_serviceStatus != ServiceState.RUNABLE || _appContext == null
				|| context == null) {
			success = false;
		} else {
			Log2.debug(TAG, "bindDlnaService " + context.toString());
			Intent intent = new Intent(DlnaServiceInterface.class.getName()).setClass(context, DlnaService.class);
			context.bindService(intent, _serviceConnection,
					Context.BIND_AUTO_CREATE);
			success = true;
		}
		return success;
	}

	/**
	 * Needs RUNNING and a bind context. With resetContext false, _bindContext is kept so
	 * startService can bind again, which is how terminateService calls it. Android does not call
	 * onServiceDisconnected for an explicit unbind, so the callback is unregistered here and the
	 * state set to RUNABLE directly.
	 */
	public boolean unbindDlnaService(boolean resetContext) {
		boolean success = true;
		if (_serviceStatus != ServiceState.RUNNING || _bindContext == null) {
			success = false;
		} else {
			Log2.debug(TAG, "unbindDlnaService " + _bindContext.toString());
			_bindContext.unbindService(_serviceConnection);
			if (resetContext) {
				_bindContext = null;
			}
			try {
				_dlnaService.unregisterCallback(_dlnaServiceCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			notifyStatusChanged(ServiceState.RUNABLE);
		}
		return success;
	}

	/**
	 * Makes the service's synchronous call. It returns false when the state is not RUNNING or the
	 * remote call throws.
	 */
	public boolean sendSyncCommand(DlnaCommand command) {
		boolean success = false;
		if (_serviceStatus != ServiceState.RUNNING) {
			Log2.trace(TAG, "[Bind Error] not found service");
			success = false;
		} else {
			try {
				success = _dlnaService.sendSyncCommand(command);
			} catch (RemoteException e) {
				success = false;
			}
		}
		return success;
	}

	public boolean sendCommand(DlnaCommand command) {
		Log2.debug(TAG, "sendCommand");
		boolean success = false;
		if (_serviceStatus != ServiceState.RUNNING) {
			Log2.trace(TAG, "[Bind Error] not found service");
			success = false;
		} else if (((VieraRemoteApplication) _appContext)
				.hasPendingChanges()) {
			// While the application reports pending changes, the command is not sent, yet true is
			// returned.
			success = true;
		} else {
			try {
				if (command instanceof UpnpCommand) {
					UpnpCommand upnpcmd = ((UpnpCommand) command);
					// Types 2 and 3 clear the connected flag before the command is handed on. A
					// successful event for either type sets it again in
					// ServiceCallbackHandler.onNotifyEvent, on the command thread, which can come
					// before the hand-over returns.
					switch (upnpcmd.getCommandType()) {
					case 2:
					case 3:
						_isConnected = false;
						break;
					default:
						break;
					}
				}
				success = _dlnaService.sendCommand(command);
			} catch (RemoteException e) {
				success = false;
			}
		}
		return success;
	}

	/**
	 * isReconnect true keeps the device data, so onServiceConnected can reconnect to the same
	 * uuid. false replaces the data with a fresh VieraInformationData. Terminating first (unbind,
	 * stop, mark disconnected) leaves the state at STOP, which startService needs.
	 */
	public void restartService(boolean isReconnect) {
		Log2.debug(TAG, "restartService");
		_isReconnecting = isReconnect;
		if (!isReconnect) {
			_vieraInformationData = new VieraInformationData();
		}
		terminateService();
		startService();
	}

	/**
	 * Each step checks its own condition. The unbind is skipped unless RUNNING, and the stop needs
	 * only an application context, so this can be called in any state and ends by marking the
	 * controller disconnected.
	 */
	final void terminateService() {
		Log2.debug(TAG, "terminateService");
		unbindDlnaService(false);
		stopDlnaService();
		notifyConnectionChanged(false);
	}

	/**
	 * The start acts only in STOP and leaves RUNABLE, which the bind requires. From RUNABLE only
	 * the bind happens, and while RUNNING neither step does anything.
	 */
	final void startService() {
		Log2.debug(TAG, "startService");
		startDlnaService(_appContext);
		bindDlnaService(_bindContext);
	}

	/**
	 * Sends command type 3 with the stored uuid and a retry count of 10 through sendCommand. It
	 * returns false for an empty uuid or a failed send.
	 */
	final boolean reconnect() {
		Log2.trace(TAG, "reconnecting " + _serviceStatus.toString());
		boolean success = false;
		if (_vieraInformationData.getUuid().equals("")) {
			success = false;
		} else {
			Log2.trace(TAG, "reconnecting UUID:"
					+ _vieraInformationData.getUuid());
			UpnpCommand command = new UpnpCommand();
			command.setCommandType(3);
			command.setUuid(_vieraInformationData.getUuid());
			command.setRetryCount(10);
			success = sendCommand(command);
		}
		return success;
	}

	/**
	 * The state is stored before notifying, so listeners that call getState see the new value.
	 * Every listener is told, and none can stop the walk.
	 */
	void notifyStatusChanged(ServiceState state) {
		Log2.trace(TAG, "Change Status: " + _serviceStatus.toString() + " \u2192 "
				+ state.toString());
		_serviceStatus = state;
		synchronized (_serviceListeners) {
			Iterator i = _serviceListeners.iterator();
			while (i.hasNext()) {
				ServiceListener listener = (ServiceListener) i.next();
				listener.notifyStateChange(_serviceStatus);
			}
		}

	}

	/**
	 * Listeners are notified only on an actual change, and the walk stops at the first listener
	 * that returns true.
	 */
	void notifyConnectionChanged(boolean isConnected) {
		if (_isConnected != isConnected) {
			_isConnected = isConnected;
			synchronized (_serviceListeners) {
				Iterator i = _serviceListeners.iterator();
				while (i.hasNext()) {
					ServiceListener listener = (ServiceListener) i.next();
					if (listener.notifyConnection(_isConnected)) {
						break;
					}
				}
			}
		}
	}
}
