/*
 * Callback that delivers SubscribeData together with its gesture type and touch mode.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import com.zennolor.pavc.viera.service.data.SubscribeData;

public interface OnSubscribeDataListener {
	
	public void onSubscribeData(GestureType type, TouchMode mode, SubscribeData data);

}
