package com.zennolor.pavc.viera.vieraremote2.activity;

class PollingTask implements Runnable {
	final ContentListFragment fragment;

	PollingTask(ContentListFragment contentlistfragment) {
		fragment = contentlistfragment;
	}

	/**
	 * Each run queues the next one, so polling stops only if that message is removed or not acted
	 * on.
	 */
	public void run() {
		if (fragment.isLocalPlayback())
			fragment.updateLocalPlayback();
		else
			fragment.updateRemotePlayback();
		// poll again in one second
		fragment.handler.sendEmptyMessageDelayed(2, 1000L);
	}
}
