/*
 * Singleton wrapper over native wake-on-LAN code: loading the class loads library wol and creates
 * the one instance.
 */
package com.zennolor.pavc.viera.vieraremote2.jni;

public class WakeOnLan {
	private static WakeOnLan sInstance;

	static {
		System.loadLibrary("wol");
		sInstance = new WakeOnLan();
	}

	private WakeOnLan() {
	}

	public static WakeOnLan getInstance() {
		return sInstance;
	}

	public boolean sendWakeOnLan(String macAddress) {
		int ret = native_send_wake_on_lan(macAddress);
		// A negative native result means failure; zero or above means success.
		return (ret < 0) ? false : true;
	}

	private static native int native_send_wake_on_lan(String macAddress);
}
