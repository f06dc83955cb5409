package com.zennolor.pavc.viera.vieraremote2.activity;

class ThirdSpinnerSetupAccessTask implements Runnable {
	
    final ContentListFragment fragment;
    
    ThirdSpinnerSetupAccessTask(final ContentListFragment parent) {
        this.fragment = parent;
    }
	
	/**
	 * Calls selectSpinnerItem without an adapter, using the subtitle spinner's fields at run time.
	 */
	public void run() {
		this.fragment.selectSpinnerItem(this.fragment.subtitleItems, this.fragment.subtitleSpinner, this.fragment.subtitleId);
	}
}
