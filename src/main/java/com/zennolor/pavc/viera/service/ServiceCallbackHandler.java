/*
 * Receives callbacks from the DLNA service and relays them to the ServiceController's listeners,
 * walking the list in order while holding its lock. Each relay stops at the first listener that
 * returns true. A successful event for command type 2 or 3 also replaces, saves and records the
 * device information, then marks the controller connected. Error type 5 and search event FOUND
 * schedule a restart with reconnect: a new thread posts the work to the controller's handler.
 * NOT_FOUND marks the controller disconnected. Every callback returns false.
 */
package com.zennolor.pavc.viera.service;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

import java.util.Iterator;
import java.util.List;

class ServiceCallbackHandler extends DlnaServiceCallbackStub {
	final ServiceController	controller;

	ServiceCallbackHandler(ServiceController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public boolean onError(int commandType, int errorStatus) {
		synchronized (controller._serviceListeners) {
			Iterator i = controller._serviceListeners.iterator();
			while (i.hasNext()) {
				ServiceListener listener = (ServiceListener) i.next();
				if (listener.notifyError(commandType, errorStatus)) {
					break;
				}
			}
		}
		// A type 5 error restarts the service with reconnect; the listeners have already been
		// told. The restart goes through a new thread that posts to the controller's handler, so
		// restartService runs on the handler's thread and not inside this callback.
		if (commandType == 5) {
			new Thread(new RestartOnErrorTask(this)).start();
			return false;
		}
		return false;
	}

	@Override
	public boolean onNotifyEvent(DlnaCommand cmd, List eventParameterList) {
		if (cmd instanceof UpnpCommand && cmd.isSuccess()) {
			UpnpCommand upnpcmd = (UpnpCommand) cmd;
			// Types 2 and 3 carry device information. It replaces the controller's copy and is
			// saved. It then updates the history entry with the same uuid, or takes a free slot if
			// there is none. When findFreeHistorySlot returns -1 the device is not recorded, and a
			// null or empty uuid skips the history entirely.
			switch (upnpcmd.getCommandType()) {
			case 2:
			case 3:
				controller._vieraInformationData = upnpcmd.getVieraInformationData();
				VieraRemoteApplication.saveInformation(controller._vieraInformationData);
				String uuid = controller._vieraInformationData.getUuid();
				if (uuid != null && !uuid.isEmpty()) {
					int idx = VieraRemoteApplication
							.findHistoryIndex(uuid);
					if (idx == -1) {
						idx = VieraRemoteApplication
								.findFreeHistorySlot();
						if (idx != -1) {
							VieraRemoteApplication.registerHistory(
									controller._vieraInformationData, idx);
						}
					} else {
						VieraRemoteApplication.updateHistory(
								controller._vieraInformationData, idx);
					}
				}
				// Listeners hear of this only if the flag actually changes, for example after
				// sendCommand cleared it. It also ends a pending reconnect.
				controller.notifyConnectionChanged(true);
				controller._isReconnecting = false;
				break;
			default:
				break;
			}
		}
		// Every event reaches the listeners, successful or not and of any command type, after the
		// connection handling above.
		synchronized (controller._serviceListeners) {
			Iterator i = controller._serviceListeners.iterator();
			while (i.hasNext()) {
				ServiceListener listener = (ServiceListener) i.next();
				if (listener.notifyEvent(cmd, eventParameterList)) {
					break;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onNotifyMessage(int what, int type, int deviceType,
			int errorcode, String uuid) {
		synchronized (controller._serviceListeners) {
			Iterator itr = controller._serviceListeners.iterator();
			while (itr.hasNext()) {
				ServiceListener listener = (ServiceListener) itr.next();
				// type and deviceType are used as ordinals into MessageType and DeviceType, so
				// they must lie within those enums' ranges, or values()[...] throws
				// ArrayIndexOutOfBoundsException.
				if (listener.notifyMessage(what, MessageType.values()[type],
						DeviceType.values()[deviceType], errorcode, uuid)) {
					break;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onNotifySearchEvent(int event) {
		// Event 1 restarts with reconnect through a new thread and the handler. Event 0 marks the
		// controller disconnected. Any other value is ignored.
		switch (event) {
		case 1:
			Log2.debug(ServiceController.TAG, "onNotifySearchEvent FOUND");
			new Thread(new RestartOnFoundTask(this)).start();
			break;
		case 0:
			Log2.debug(ServiceController.TAG, "onNotifySearchEvent NOT_FOUND");
			controller.notifyConnectionChanged(false);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onP2pEvent(boolean paramBoolean, P2PCallbackData paramP2PCallbackData) {
		synchronized (controller._serviceListeners) {
			Iterator itr = controller._serviceListeners.iterator();
			while (itr.hasNext()) {
				ServiceListener listener = (ServiceListener) itr.next();
				// Only listeners that also implement P2PListener receive P2P events; the others
				// are skipped.
				if (listener instanceof P2PListener) {
					if (((P2PListener) listener).notifyP2pEvent(paramBoolean, paramP2PCallbackData)) {
						break;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean onSubscribe(SubscribeData data) {
		synchronized (controller._serviceListeners) {
			Iterator itr = controller._serviceListeners.iterator();
			while (itr.hasNext()) {
				ServiceListener listener = (ServiceListener) itr.next();
				if (listener.notifySubscribe(data)) {
					break;
				}
			}
		}
		return false;
	}
}
