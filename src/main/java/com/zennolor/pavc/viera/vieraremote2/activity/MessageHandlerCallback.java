/*
 * Treats every message as the tap timeout firing and calls the recognizer's onTapTimeout.
 * Returning true tells the Handler the message is handled, so its own handleMessage is skipped.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Message;

class MessageHandlerCallback implements Handler.Callback {
	
	final TouchGestureRecognizer owner;
	
	MessageHandlerCallback(final TouchGestureRecognizer owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		this.owner.onTapTimeout();
		return true;
	}
}
