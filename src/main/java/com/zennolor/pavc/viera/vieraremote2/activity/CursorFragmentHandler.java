/*
 * Tears down the fragment's mic connection when any message arrives, and ignores what the message
 * contains.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Message;

class CursorFragmentHandler extends Handler {
	
	final CursorFragment fragment;
	
	CursorFragmentHandler(final CursorFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The null check, together with nulling the field, means a second message does nothing
		// instead of destroying the connection twice.
		if(this.fragment.micConnection != null) {
			this.fragment.micConnection.destroy();
			this.fragment.micConnection = null;
			this.fragment.showMicButtons(false);
		}
	}
}
