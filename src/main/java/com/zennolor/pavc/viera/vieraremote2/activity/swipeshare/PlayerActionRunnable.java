/*
 * Calls the activity's sendHbbTvCsosid on the main thread after HBB_TV subscribe data is stored.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class PlayerActionRunnable implements Runnable {
	
	final PlayerEventListener	listener;
	
	PlayerActionRunnable(PlayerEventListener target) {
		
		listener = target;
	}
	
	@Override
	public void run() {
		listener.activity.sendHbbTvCsosid();
	}
}
