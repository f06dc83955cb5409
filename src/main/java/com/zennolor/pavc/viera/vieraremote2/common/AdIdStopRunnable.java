/*
 * Timeout task posted by AdIdReporter.start; running it calls stop, so a later RUNNING state no
 * longer starts a report.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

class AdIdStopRunnable implements Runnable {
	final AdIdReporter owner;
	AdIdStopRunnable(AdIdReporter owner) {
		this.owner = owner;
	}
    @Override
    public void run() {
    	owner.stop();
    }
}
