/*
 * Handles the configuration-change broadcasts that LocaleManager registers for. It notifies the
 * manager's listeners in list order only when the default locale differs from the one the manager
 * last recorded.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.Locale;

class LocaleChangeReceiver extends BroadcastReceiver {

    final LocaleManager manager;

    LocaleChangeReceiver(LocaleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Locale locale = Locale.getDefault();
        if (!manager.locale.equals(locale)) {
            for (Iterator iterator = manager.listeners.iterator(); iterator.hasNext();) {
                LocaleListener listener = (LocaleListener) iterator.next();
                listener.onLocaleChanged();
                com.zennolor.pavc.viera.log.Log2.trace("LocaleManager", listener.toString() + " onReceive");
            }

            // Recorded after all listeners have run, so later changes that keep the same locale
            // notify nobody.
            manager.locale = Locale.getDefault();
        }
    }
}
