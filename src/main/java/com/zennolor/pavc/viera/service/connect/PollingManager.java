/*
 * Keeps at most one HttpPollThread for the process. startPolling stops any current thread before
 * starting a new one, and both methods are synchronized so a start and a stop cannot interleave.
 */
package com.zennolor.pavc.viera.service.connect;

public class PollingManager {

	private final static String logTag = PollingManager.class.getSimpleName();
	private static PollingManager instance = new PollingManager();

	private HttpPollThread pollThread;

	public static PollingManager getInstance() {
		return instance;
	}

	public synchronized void startPolling(String url) {
		if (pollThread != null) {
			stopPolling();
		}

		pollThread = new HttpPollThread(this);
		pollThread.startPolling(url);
	}

	public synchronized void stopPolling() {

		if (pollThread != null) {
			// This does not wait for the thread. The old thread may still finish a pending
			// request, then discards the result because running is false.
			pollThread.requestStop();
			pollThread.interrupt();
		}

		pollThread = null;
	}

}
