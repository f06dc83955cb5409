/*
 * Fills the dual mono spinner through populateSpinner, reading its items, adapter, spinner and id
 * from the fragment when the task runs rather than when it is created.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class SecondSpinnerSetupTask implements Runnable {
	
    final ContentListFragment fragment;
    
    SecondSpinnerSetupTask(final ContentListFragment parent) {
        this.fragment = parent;
    }
	
	public void run() {
		this.fragment.populateSpinner(this.fragment.dualmonoItems, this.fragment.dualmonoAdapter, this.fragment.dualmonoSpinner, this.fragment.dualmonoId);	
	}
}
