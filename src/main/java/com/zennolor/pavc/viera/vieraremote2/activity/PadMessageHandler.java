/*
 * Handler callback that answers every message by calling the pad fragment's refreshGesture and
 * marking the message handled.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Message;

class PadMessageHandler implements Handler.Callback {
	final PadFragment fragment;
	PadMessageHandler(PadFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean handleMessage(Message message) {
		fragment.refreshGesture();
		return true;
	}
}
