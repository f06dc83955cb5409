package com.zennolor.pavc.viera.vieraremote2.activity;

class SpinnerSetupTask implements Runnable {
	
    final ContentListFragment fragment;
    
    SpinnerSetupTask(final ContentListFragment parent) {
        this.fragment = parent;
    }
	
	/**
	 * Reads the first spinner's items, adapter and selection when run, not when constructed.
	 */
	public void run() {
		this.fragment.initSpinner(this.fragment.firstItems, this.fragment.firstAdapter, this.fragment.firstSpinner, this.fragment.firstSelection);
	}
}
