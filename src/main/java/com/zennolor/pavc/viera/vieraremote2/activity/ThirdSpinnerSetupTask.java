/*
 * Fills the subtitle spinner through populateSpinner, using the fragment's subtitle items,
 * adapter, spinner and id as they are when the task runs.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class ThirdSpinnerSetupTask implements Runnable {
	
    final ContentListFragment fragment;
    
    ThirdSpinnerSetupTask(final ContentListFragment parent) {
        this.fragment = parent;
    }
	
	public void run() {
		this.fragment.populateSpinner(this.fragment.subtitleItems, this.fragment.subtitleAdapter, this.fragment.subtitleSpinner, this.fragment.subtitleId);	
	}
}
