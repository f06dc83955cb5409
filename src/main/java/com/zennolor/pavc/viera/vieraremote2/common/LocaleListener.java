/*
 * Notified by LocaleChangeReceiver when the default locale has changed.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public interface LocaleListener {
	
	public void onLocaleChanged();

}
