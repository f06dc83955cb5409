package com.zennolor.pavc.viera.vieraremote2.common;

/**
 * Receives the string a background task produced, on the main thread.
 */
public interface StringResultCallback {
	public void onResult(String result);
}
