package com.zennolor.pavc.viera.vieraremote2.activity;

/**
 * Finishes a request. It drops the queue head, resets the kind's status and request, then
 * processes the page.
 */
class RequestDoneRunnable implements Runnable {
	SimpleModeListFragment fragment;
	PageHolder request;
	
	RequestDoneRunnable(SimpleModeListFragment fragment, PageHolder request) {
		this.fragment = fragment;
		this.request = request;
	}
	
	public void run() {
		fragment.requesting = false;
		if (!fragment.requestQueue.isEmpty()) {
			fragment.requestQueue.remove(0);
		}
		
		fragment.setKindStatus(request.getSelectedIndex(), 0);
		fragment.clearKindRequest(request.getSelectedIndex());
		fragment.processPage(request);
	};
	
}
