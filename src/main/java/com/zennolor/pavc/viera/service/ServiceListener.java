/*
 * Listener contract for service-side notifications: errors, messages, events, subscription data,
 * network type changes, service state changes and the connection going up or down. Each method
 * returns a boolean result.
 */
package com.zennolor.pavc.viera.service;

import com.zennolor.pavc.viera.service.data.SubscribeData;

public interface ServiceListener {

	public boolean notifyError(int errorCode, int id);

	public boolean notifyMessage(int errorCode, MessageType type,
			DeviceType deviceType, int id, String messageStr);

	public boolean notifyEvent(DlnaCommand data, Object rootData);

	public boolean notifySubscribe(SubscribeData data);

	public boolean notifyNetworkChange(NetworkType type);

    boolean notifyStateChange(ServiceState state);
    public boolean notifyConnection(boolean state);
}
