/*
 * Holds LocaleListener objects and one receiver for configuration-change broadcasts. The receiver
 * compares the default locale with the one stored here at construction. Call register before
 * changes can be seen, and pair it with unregister.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class LocaleManager {
	private Context context;
	
	Locale locale;

	List listeners;

	private BroadcastReceiver receiver;
	
	
	public LocaleManager(Context context) {
		super();
		listeners = new LinkedList();
		this.context = context;
		locale = Locale.getDefault();
		receiver = new LocaleChangeReceiver(this);
	}

	public void addListener(LocaleListener listener) {
		if (listener != null) {
			// Null is ignored. A listener added twice is notified twice, and remove drops one
			// occurrence.
			listeners.add(listener);
		}
	}

	public boolean register() {
		boolean ret = false;
		// With a null context neither register nor unregister does anything, and both return
		// false.
		if (context != null) {
			context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
			ret = true;
		}
		return ret;
	}

	public void removeListener(LocaleListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	public boolean unregister() {
		boolean ret = false;
		if (context != null) {
			context.unregisterReceiver(receiver);
			ret = true;
		}
		return ret;
	}

}
