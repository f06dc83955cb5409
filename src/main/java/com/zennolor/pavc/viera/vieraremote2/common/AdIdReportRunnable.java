/*
 * Worker-thread body of one AdIdReporter report: it builds the JSON body from the reporter's ids,
 * posts it, tells the optional callback the outcome, and then always calls stop so the service
 * listener is dropped.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

class AdIdReportRunnable implements Runnable {
	final AdIdReporter owner;
	AdIdReportRunnable(AdIdReporter owner) {
		this.owner = owner;
	}
    @Override
    public void run() {
		// The result is true only when a body could be built and postAdId reported success.
		boolean isSuccess = false;
		
		String body = owner.buildJsonBody(owner.deviceId, owner.advertisingId, owner.applicationId);
		if (body != null) {
			isSuccess = true;
	        if (!owner.postAdId(body)) {
	        	isSuccess = false;
	        }
		}
		// onResult runs on this worker thread, not on the thread that called start.
		if (owner.listener != null) {
			owner.listener.onResult(owner.advertisingId, isSuccess);
		}
		
		owner.stop();
    }
}
