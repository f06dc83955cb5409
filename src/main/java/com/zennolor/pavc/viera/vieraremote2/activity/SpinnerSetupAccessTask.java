package com.zennolor.pavc.viera.vieraremote2.activity;

class SpinnerSetupAccessTask implements Runnable {
	
    final ContentListFragment fragment;
    
    SpinnerSetupAccessTask(final ContentListFragment parent) {
        this.fragment = parent;
    }
	
	/**
	 * Same fields as SpinnerSetupTask, but calls setupSpinner, which takes no adapter.
	 */
	public void run() {
		this.fragment.setupSpinner(this.fragment.firstItems, this.fragment.firstSpinner, this.fragment.firstSelection);
	}
}
