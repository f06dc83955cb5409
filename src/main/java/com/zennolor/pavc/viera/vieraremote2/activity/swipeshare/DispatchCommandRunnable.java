/*
 * Forwards a service command and its payload to the player fragment's onCommand on the UI thread.
 * The listener posts one for each event, except the type 20/606 case that returns early.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.service.DlnaCommand;

class DispatchCommandRunnable implements Runnable {

	final PlayerEventListener listener;
	final DlnaCommand command;
	final Object value;

	DispatchCommandRunnable(PlayerEventListener target, DlnaCommand command, Object value) {

		listener = target;
		this.command = command;
		this.value = value;
	}

	@Override
	public void run() {

		listener.activity.playerFragment.onCommand(command, value);
	}
}
