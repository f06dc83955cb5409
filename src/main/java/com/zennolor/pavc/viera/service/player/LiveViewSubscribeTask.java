/*
 * Runnable that, once posted, makes the player send its content-id command for "LiveView_1".
 */
package com.zennolor.pavc.viera.service.player;

class LiveViewSubscribeTask implements Runnable {
    final TunerPlayer owner;
    
    LiveViewSubscribeTask(final TunerPlayer owner) {
        this.owner = owner;
    }
    
    @Override
    public void run(){
        owner.setContentId("LiveView_1");
    }
}
