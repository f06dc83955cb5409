package com.zennolor.pavc.viera.vieraremote2.activity;

class SpinnerSetupAccessTask implements Runnable {
	
    final ContentListFragment fragment;
    
    SpinnerSetupAccessTask(final ContentListFragment parent) {
        this.fragment = parent;
    }
	
	/**
	 * Same fields as SpinnerSetupTask, but calls selectSpinnerItem, which takes no adapter.
	 */
	public void run() {
		this.fragment.selectSpinnerItem(this.fragment.audioItems, this.fragment.audioSpinner, this.fragment.audioId);
	}
}
