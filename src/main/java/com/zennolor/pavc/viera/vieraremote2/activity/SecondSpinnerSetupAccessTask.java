package com.zennolor.pavc.viera.vieraremote2.activity;

class SecondSpinnerSetupAccessTask implements Runnable {
	
    final ContentListFragment fragment;
    
    SecondSpinnerSetupAccessTask(final ContentListFragment parent) {
        this.fragment = parent;
    }
	
	/**
	 * Calls setupSpinner without an adapter, using the second spinner's fields at run time.
	 */
	public void run() {
		this.fragment.setupSpinner(this.fragment.secondItems, this.fragment.secondSpinner, this.fragment.secondSelection);
	}
}
