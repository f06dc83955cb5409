/*
 * Runs on the UI thread for every subscribe notification, and the activity's handleSubscribe
 * always goes first. DMS data during a live view that is not a recording then sends a DMP start
 * command. DMR transport data updates the activity's transport state and allowed play speeds.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.DmsSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeData;

class SubscribeEventRunnable implements Runnable {

	final PlayerEventListener listener;
	final SubscribeData data;

	SubscribeEventRunnable(PlayerEventListener listener, SubscribeData data) {

		this.listener = listener;
		this.data = data;
	}

	@Override
	public void run() {

		listener.activity.handleSubscribe(data);
		if (data instanceof DmsSubscribeData && listener.activity.playerFragment.getContentsData().isLiveView()) {
			if (!listener.activity.playerFragment.getContentsData().isRec()) {
				// Command type 0 with content id LiveView_1 is sent again each time DMS data
				// arrives under these conditions.
				DmpCommand startCmd = new DmpCommand();
				startCmd.setCommandType(0);
				startCmd.setContentId("LiveView_1");
				listener.activity.serviceController.sendCommand(startCmd);
			}
		}
		if (data instanceof DmrTransportSubscribeData) {
			// Both values come from the same transport data, so state and speeds stay in step.
			listener.activity.transportState = ((DmrTransportSubscribeData) data).getTransportState();
			listener.activity.setPlaySpeeds(((DmrTransportSubscribeData) data).getControlPlaySpeed());
		}
	}
}
