/*
 * Process-wide singleton that holds one raw item list. get and set both lock on the instance, but
 * only the reference is guarded; the list itself is stored as given.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import java.util.ArrayList;

class SharedItemsHolder {
    private static SharedItemsHolder INSTANCE = new SharedItemsHolder();
    private ArrayList items;

    private SharedItemsHolder() {
    }

    static SharedItemsHolder getInstance() {
        return INSTANCE;
    }

    final ArrayList getItems() {
        synchronized (INSTANCE) {
            return items;
        }
    }

    void setItems(final ArrayList items) {
        synchronized (INSTANCE) {
            this.items = items;
        }
    }
}
