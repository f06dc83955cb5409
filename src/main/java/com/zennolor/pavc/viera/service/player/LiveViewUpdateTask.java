/*
 * Runnable that carries one DmpContentsData browse result so that TunerPlayer can pass it to
 * notifyContentChanged on the handler it is posted to.
 */
package com.zennolor.pavc.viera.service.player;

import com.zennolor.pavc.viera.service.data.DmpContentsData;

class LiveViewUpdateTask implements Runnable{
    final TunerPlayer owner;
    final DmpContentsData data;
    
    LiveViewUpdateTask(final TunerPlayer owner, final DmpContentsData d) {
        this.owner = owner;
        data = d;
    }
    
    @Override
    public void run() {
        owner.notifyContentChanged(data);
    }
}
