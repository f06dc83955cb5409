/*
 * Fills the audio spinner through populateSpinner with the fragment's audio items, adapter,
 * spinner and id, read when the task runs.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class SpinnerSetupTask implements Runnable {
	
    final ContentListFragment fragment;
    
    SpinnerSetupTask(final ContentListFragment parent) {
        this.fragment = parent;
    }
	
	public void run() {
		this.fragment.populateSpinner(this.fragment.audioItems, this.fragment.audioAdapter, this.fragment.audioSpinner, this.fragment.audioId);
	}
}
