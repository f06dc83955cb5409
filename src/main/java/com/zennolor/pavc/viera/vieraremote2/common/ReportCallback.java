/*
 * Receives the outcome of one AdIdReporter run, on the report's worker thread, with the
 * advertising id and whether the server answered 200.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public interface ReportCallback {
	void onResult(String advertisingId, boolean isSuccess);

}
